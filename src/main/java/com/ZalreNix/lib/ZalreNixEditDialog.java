package com.ZalreNix.lib;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * One-line edit box that the engine places at (left, top), right wide. kbType is the input type,
 * a non-zero password hides the text, and a maxLength above 0 caps it. The text confirmed with the
 * keyboard's done action goes back to the engine.
 */
public class ZalreNixEditDialog extends Dialog {
    private final EditText mEditText;

    public ZalreNixEditDialog(Activity activity, String text, String hint, int kbType, int password, int maxLength, int left, int top, int right) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mEditText = new EditText(activity);
        mEditText.setInputType(kbType);
        mEditText.setSingleLine(true);
        if (password != 0) {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (maxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        mEditText.setHint(hint);
        mEditText.setText(text);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditText.setOnEditorActionListener((view, actionId, event) -> {
            ZalreNixActivity.handleEditText(mEditText.getText().toString());
            dismiss();
            return true;
        });
        setContentView(mEditText);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = left;
        params.y = top;
        if (right > left) {
            params.width = right - left;
        }
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
