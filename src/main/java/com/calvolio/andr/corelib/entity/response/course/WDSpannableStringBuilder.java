package com.calvolio.andr.corelib.entity.response.course;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * A SpannableStringBuilder that a Serializable bean can hold as a field.
 */
public class WDSpannableStringBuilder extends SpannableStringBuilder implements Serializable {
}
