package com.cydelix.ui.widget.dialog;

/**
 * Receives the confirmed selection from BankSelectDialog.
 */
public interface BankSelectDialog$OnBankChangeListener {
    /**
     * pinyin is the entry's "p" field at the same index.
     */
    public void getBank(String bank, String pinyin);
}
