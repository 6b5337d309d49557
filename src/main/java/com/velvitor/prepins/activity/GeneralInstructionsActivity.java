/*
 * Screen for editing one block of text whose title, hint and starting text come from the launching
 * intent. The edited text is returned to the caller as an activity result. Tapping submit sets the
 * trimmed text under the intent_instructions_format key with RESULT_OK and then closes the screen.
 * Tapping back without submitting sets no result, so the caller gets the platform default of
 * RESULT_CANCELED.
 */
package com.velvitor.prepins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.utility.Utilities;

public class GeneralInstructionsActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout submit_ll;
    LinearLayout backLL;
    EditText general_instructions_et;
    TextView title_tv;

    String title;
    String hint;
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_instructions);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    private void findIDs() {
        backLL = findViewById(R.id.back_ll);
        submit_ll = findViewById(R.id.submit_ll);
        title_tv = findViewById(R.id.title_tv);
        general_instructions_et = findViewById(R.id.general_instructions_et);

        backLL.setOnClickListener(this);
        submit_ll.setOnClickListener(this);

        // All three values are looked up by keys held in string resources, so the caller must use
        // the same resource strings when it adds the extras.
        title = getIntent().getStringExtra(getString(R.string.intent_title));
        hint = getIntent().getStringExtra(getString(R.string.intent_hint));
        text = getIntent().getStringExtra(getString(R.string.intent_text));

        title_tv.setText(title);
        general_instructions_et.setHint(hint);
        general_instructions_et.setText(text);
        // Puts the cursor after the prefilled text. For example, a starting text of "abc" places
        // the cursor at index 3, so typing continues at the end.
        general_instructions_et.setSelection(general_instructions_et.getText().length());
        general_instructions_et.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_ll:
                onBackPressed();
                break;

            case R.id.submit_ll:
                // setResult must run before onBackPressed finishes the activity, or the caller
                // will not receive the text.
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.intent_instructions_format), general_instructions_et.getText().toString().trim());
                setResult(RESULT_OK, intent);
                // Hides the keyboard explicitly before the screen closes.
                Utilities.hideKeyboard(GeneralInstructionsActivity.this, general_instructions_et);

                onBackPressed();
                break;
        }
    }


    // When activity get resumed
    @Override
    protected void onResume() {
        super.onResume();
        Utilities.isFullScreen(GeneralInstructionsActivity.this, false);
    }

    // When back button pressed
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
