/*
 * Clears MainPage's static exit flag on the Timer thread, so the next back press warns again.
 */
package com.cydelix.ui.base;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {
    final MainPage page;

    ExitResetTask(MainPage mainPage) {
        this.page = mainPage;
    }

    @Override
    public void run() {
        MainPage.exitPressed = false;
    }
}
