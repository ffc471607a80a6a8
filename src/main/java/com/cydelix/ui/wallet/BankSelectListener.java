/*
 * Writes the picked bank's name into the page's bank field as text, and its code as the tag that
 * submitAccount sends.
 */
package com.cydelix.ui.wallet;

import com.cydelix.ui.widget.dialog.BankSelectDialog;

class BankSelectListener implements BankSelectDialog.OnBankChangeListener {
    final AddWithdrawAccountPage page;

    BankSelectListener(AddWithdrawAccountPage page) {
        this.page = page;
    }
    @Override
    public void getBank(String bankName, String code) {
        page.bankText.setText(bankName);
        page.bankText.setTag(code);

    }
}
