/*
 * Handles form-validation results by marking each failed view. A visible EditText gets a
 * "Required!" error and takes focus, and any other failed view shows a long toast with the same
 * text. The overall status and the successful views are not used.
 */
package com.synovex.grabjob.util.validation;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.iface.IValidationCallback;

import java.util.List;

public class ErrorValidator implements IValidationCallback {
    private Context _context;
    final String error_message = "Required!";
    private boolean _focus;
    private boolean set;

    public ErrorValidator() {

    }

    public ErrorValidator(Context ctx, boolean focus) {
        _focus = focus;
        _context = ctx;
    }

    @Override
    public void validationComplete(boolean status, List<FormValidator.ValidationFail> failedValidations,
                                   List<View> successValidations) {
        for (FormValidator.ValidationFail fail : failedValidations) {
            View v = fail.view;
            if (v instanceof EditText && v.getVisibility() == View.VISIBLE) {
                ((EditText) v).setError(error_message);
                // Each failed field takes focus in turn, so the last failing EditText in the list
                // ends up focused.
                v.requestFocus();
            } else {
                // When the no-argument constructor was used, the toast falls back to the failed
                // view's own context.
                Toast.makeText(_context != null ? _context : v.getContext(), error_message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
