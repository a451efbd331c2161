/*
 * A two-option horizontal radio group whose buttons come from an inflated binding, reporting the
 * choice as index 0 or 1. Index 0 maps to radioButtonTwo and 1 to radioButtonOne, both when
 * reporting and in setIndex.
 */
package com.elrinix.app.podcast.ui.customized;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import app.databinding.RadioGroupBinding;

public class SectionGroup extends RadioGroup {

    private RadioGroupBinding binding;

    private void init() {
        this.setOrientation(HORIZONTAL);
        binding = RadioGroupBinding.inflate(LayoutInflater.from(getContext()), this, true);
        setOnCheckedChangeListener((group, checkedId) -> {
            onCheckedChanged(group, checkedId);
        });
    }

    /**
     * The index comes from button two's checked state, not from the id passed in, so any state
     * where button two is unchecked reports 1.
     */
    private void onCheckedChanged(RadioGroup group, int implicitCheckedId) {
        if(binding.radioButtonTwo.isChecked()) {
            if(listener == null) return;
            listener.onSectionSelected(0);
        } else {
            if(listener == null) return;
            listener.onSectionSelected(1);
        }
    }

    private SectionListener listener;

    public void setListener(SectionListener listener) {
        this.listener = listener;
    }

    public SectionGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public interface SectionListener {
        void onSectionSelected(int index);
    }

    /**
     * Checking a button runs the group's change listener, so a registered listener is told about
     * it unless that button was already checked; any index other than 0 picks button one.
     */
    public void setIndex(int index) {
        if(index == 0) {
            binding.radioButtonTwo.setChecked(true);
        } else {
            binding.radioButtonOne.setChecked(true);
        }
    }

}
