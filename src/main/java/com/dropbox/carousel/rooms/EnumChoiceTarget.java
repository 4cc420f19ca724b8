package com.dropbox.carousel.rooms;

/**
 * Implemented by fragments that open an EnumChoiceDialogFragment and need the chosen constant.
 */
public interface EnumChoiceTarget {
    /*
     * Hook for passing information back to the target. Enum type info will be
     * stripped out.
     */
    public void onEnumChosen(Enum label);
}
