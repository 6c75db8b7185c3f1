// Stand-in for the android-validation-komensky form-validation library, which no public registry
// serves: the callback that receives a form's validation result.
package eu.inmite.android.lib.validations.form.iface;

import android.view.View;

import eu.inmite.android.lib.validations.form.FormValidator;

import java.util.List;

public interface IValidationCallback {
    void validationComplete(boolean result, List<FormValidator.ValidationFail> failedValidations,
                            List<View> passedValidations);
}
