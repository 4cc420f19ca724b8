/*
 * Shows a single-choice dialog that lists every constant of an enum, each labelled with its
 * LabeledEnum string. newInstance stores the title, enum class and preselected index as fragment
 * arguments and records the target fragment. createDialog reads them back, builds the labels, and
 * attaches an EnumChoiceClickListener that reports the pick to the target.
 */
package com.dropbox.carousel.rooms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserDialogFragment;

import app.util.Preconditions;

public class EnumChoiceDialogFragment extends BaseUserDialogFragment {
    private static final String ARG_TITLE_RESOURCE = "ARG_TITLE_RESOURCE";
    private static final String ARG_ENUM_CLASS = "ARG_ENUM_CLASS";
    private static final String ARG_SELECTED_ITEM = "ARG_SELECTED_ITEM";


    /**
     * target must implement EnumChoiceTarget, because the click listener casts it; selectedItem is
     * the row that is checked when the dialog opens.
     */
    public static EnumChoiceDialogFragment newInstance(
            int titleResource,
            Class<?> enumClass,
            int selectedItem,
            Fragment target) {
        EnumChoiceDialogFragment result = new EnumChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_RESOURCE, titleResource);
        args.putSerializable(ARG_ENUM_CLASS, enumClass);
        args.putInt(ARG_SELECTED_ITEM, selectedItem);
        result.setArguments(args);
        result.setTargetFragment(target, 0);
        return result;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Activity activity = Preconditions.checkNotNull(getActivity());

        int titleResource = getArguments().getInt(ARG_TITLE_RESOURCE);
        Class<?> enumClass = (Class<?>) getArguments().getSerializable(ARG_ENUM_CLASS);
        int selectedItem = getArguments().getInt(ARG_SELECTED_ITEM);
        // Constants come in declaration order and the labels are built in that same order, so row
        // i maps to enums[i].
        Object[] enums =  enumClass.getEnumConstants();

        String[] roomColorOptions = new String[enums.length];
        for (int i = 0; i < enums.length; i++) {
            // Each constant must implement LabeledEnum, or this cast fails.
            roomColorOptions[i] =
                    getString(((LabeledEnum) enums[i]).getLabelResId());
        }

        // Cancel has no listener, so it closes the dialog without notifying the target.
        return new AlertDialog.Builder(activity)
                .setTitle(titleResource)
                .setSingleChoiceItems(roomColorOptions, selectedItem,
                    new EnumChoiceClickListener(this, (Enum[]) enums))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
