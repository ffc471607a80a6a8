/*
 * Receives page titles forwarded from the chrome client.
 */
package com.cydelix.jsbridge;

public interface TitleListener {
    public void  onTitle(String title);
}
