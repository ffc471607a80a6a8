/*
 * Callback for MyLetterListView, given one letter string per change.
 */
package com.cydelix.utils.location.citylist;

/**
 * Told which letter of the side index is under the finger.
 */
public interface LetterSelectListener {

    void onLetterSelected(String letter);
}
