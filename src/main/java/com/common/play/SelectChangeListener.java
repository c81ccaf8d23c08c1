package com.common.play;

/**
 * Told when another channel becomes the selected one; position is its canvas index.
 */
public interface SelectChangeListener {
    void onSelectChange(int position);
}
