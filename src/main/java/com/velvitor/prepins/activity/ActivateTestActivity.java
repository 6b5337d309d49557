/*
 * Shows an editing form for one stored sub-lesson's test settings and sends the edited values to
 * the server. onCreate calls findIDs, which binds the views, fills the four spinners from the
 * ApplicationConfiguration arrays, prepares the date dialog and then copies the SubLessons record
 * from AppSharedPreference into the form through setData. Instruction and format texts are edited
 * in GeneralInstructionsActivity and come back through onActivityResult, while dates come back
 * from the shared date dialog and are routed by dateType in setDate. Submit validates the form in
 * onClick, copies the values into the string fields and hands them to updateSubLesson, whose reply
 * arrives in onSuccess or onFailure.
 */
package com.velvitor.prepins.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.adapter.ActivateTestSpinnerAdapter;
import com.velvitor.prepins.apiservices.ApiCall;
import com.velvitor.prepins.apiservices.IApiCallback;
import com.velvitor.prepins.config.ApplicationConfiguration;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.CommonResponse;
import com.velvitor.prepins.model.SubLessons;
import com.velvitor.prepins.utility.DateUtility;
import com.velvitor.prepins.utility.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Response;

/**
 * The activity is its own click listener for every clickable view and the IApiCallback for the
 * update request, so both user clicks and the server reply are handled here.
 */
public class ActivateTestActivity extends BaseActivity implements View.OnClickListener, IApiCallback {


    // views
    EditText lesson_name_et;
    RadioGroup test_status_rg, language_rg;
    RadioButton activate_rb, deactivate_rb, english_rb, hindi_rb, english_hindi_rb;
    TextView from_date_tv, to_date_tv, genaral_instructions_tv, total_marks_tv, submit_updates_tv;
    TextView total_ques_tv, test_format_tv;
    Spinner marks_per_question_spinner, negative_marking_spinner, total_time_spinner, test_amount_spinner;
    LinearLayout backLL, to_date_ll, from_date_ll;
    TextView title_tv;

    // objects
    SubLessons subLessons;
    Calendar calendar;
    DatePickerDialog datePickerDialog;

    // variables
    String selectedDate = "", lessonName = "", language = "", days = "", fromDate = "",
            toDate = "", totalQuestions = "", totalMarks = "", marksPerQuestion = "",
            negativeMarking = "", totalTime = "", testAmount = "", instructions = "",
            testFormat = "";
    /**
     * The from fields hold the most recently picked date and are what the dialog reopens on; all
     * of them start at today in intiDatePicker.
     */
    int fromYear, fromMonth, fromDay, toYear, toMonth, toDay,
            currentYear, currentMonth, currentDay;
    /**
     * Set to Constants.FROM_DATE or Constants.TO_DATE just before the dialog opens, so setDate
     * knows which text view receives the picked date.
     */
    int dateType;
    /**
     * Filled from the status radio group on submit and sent as a Boolean, not a string, in the
     * request map.
     */
    boolean testStatus;

    // overrided methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_test);
        // Keeps the keyboard hidden on entry even though the lesson name field can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findIDs();
    }

    // find all ids
    private void findIDs() {

        // views
        lesson_name_et = findViewById(R.id.lesson_name_et);
        test_status_rg = findViewById(R.id.test_status_rg);
        activate_rb = findViewById(R.id.activate_rb);
        deactivate_rb = findViewById(R.id.deactivate_rb);
        language_rg = findViewById(R.id.language_rg);
        english_rb = findViewById(R.id.english_rb);
        hindi_rb = findViewById(R.id.hindi_rb);
        english_hindi_rb = findViewById(R.id.english_hindi_rb);
        from_date_tv = findViewById(R.id.from_date_tv);
        to_date_tv = findViewById(R.id.to_date_tv);
        to_date_ll = findViewById(R.id.to_date_ll);
        from_date_ll = findViewById(R.id.from_date_ll);
        test_format_tv = findViewById(R.id.test_format_tv);
        genaral_instructions_tv = findViewById(R.id.genaral_instructions_tv);
        total_marks_tv = findViewById(R.id.total_marks_tv);
        total_ques_tv = findViewById(R.id.total_ques_tv);
        marks_per_question_spinner = findViewById(R.id.marks_per_question_spinner);
        negative_marking_spinner = findViewById(R.id.negative_marking_spinner);
        total_time_spinner = findViewById(R.id.total_time_spinner);
        test_amount_spinner = findViewById(R.id.test_amount_spinner);
        backLL = findViewById(R.id.back_ll);
        title_tv = findViewById(R.id.title_tv);
        submit_updates_tv = findViewById(R.id.submit_updates_tv);


        // onclick listeners
        backLL.setOnClickListener(this);
        genaral_instructions_tv.setOnClickListener(this);
        test_format_tv.setOnClickListener(this);
        from_date_ll.setOnClickListener(this);
        to_date_ll.setOnClickListener(this);
        from_date_tv.setOnClickListener(this);
        to_date_tv.setOnClickListener(this);
        submit_updates_tv.setOnClickListener(this);

        // The adapters must be set before setData runs, because setData selects spinner positions
        // that only exist once the adapters supply items.
        setMrksPerQuestionSpinner();
        setNegativeMarkingSpinner();
        setTotalTimeSpinner();
        setTestAmountSpinner();
        intiDatePicker();
        setData();

        // Total marks are the chosen marks-per-question value times the question count. For
        // example "2" with "25" questions gives 50.0, shown as "50.0" because a float is joined to
        // an empty string. The listener is attached after setData has chosen the stored position,
        // so its callbacks work from that value.
        marks_per_question_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                float total_marks = Float.valueOf(ApplicationConfiguration.MARKS_PER_QUESTION[position]) * Float.valueOf(total_ques_tv.getText().toString());
                total_marks_tv.setText(total_marks + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        language_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });

        test_status_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });

    }

    // set Data
    private void setData() {

        // The whole form is filled from the SubLessons record kept in shared preferences; the
        // record itself is used without a null check, only its fields are checked.
        subLessons = AppSharedPreference.newInstance(this).getSubLessons();

        if (subLessons.getName() != null) {
            lesson_name_et.setText(subLessons.getName());
        }


        // The question count only comes from the launching intent. If the extra is missing, the
        // text stays empty and the marks calculation in the marks spinner listener fails.
        total_ques_tv.setText(getIntent().getStringExtra(getString(R.string.total_quiz)));

        // Language codes map to radio buttons as "1" English, "2" Hindi and "3" both, matched
        // ignoring case; any other value leaves the group with none checked, which submit later
        // rejects.
        if (subLessons.getLanguageType() != null && (subLessons.getLanguageType().equalsIgnoreCase("1"))) {
            english_rb.setChecked(true);
        } else if (subLessons.getLanguageType() != null && (subLessons.getLanguageType().equalsIgnoreCase("2"))) {
            hindi_rb.setChecked(true);
        } else if (subLessons.getLanguageType() != null && (subLessons.getLanguageType().equalsIgnoreCase("3"))) {
            english_hindi_rb.setChecked(true);
        }


        if (subLessons.isTestStatus()) {
            activate_rb.setChecked(true);
        } else {
            deactivate_rb.setChecked(true);
        }

        // Stored dates are shown only when non-empty, so an empty value keeps whatever the layout
        // shows and submit then asks for a date.
        if (subLessons.getFromDate() != null && subLessons.getFromDate().length() > 0) {
            from_date_tv.setText(subLessons.getFromDate());
        }
        if (subLessons.getToDate() != null && subLessons.getToDate().length() > 0) {
            to_date_tv.setText(subLessons.getToDate());
        }


        // Each stored spinner value is found by a case-insensitive linear search of its
        // configuration array and the first match is selected; a value absent from the array
        // leaves the spinner at its first item. The same pattern repeats for negative marking,
        // total time and test amount below.
        if (subLessons.getMarksPerQuestion() != null && subLessons.getMarksPerQuestion().length() > 0) {
            for (int i = 0; i < ApplicationConfiguration.MARKS_PER_QUESTION.length; i++) {
                if (subLessons.getMarksPerQuestion().equalsIgnoreCase(ApplicationConfiguration.MARKS_PER_QUESTION[i])) {
                    marks_per_question_spinner.setSelection(i);
                    break;
                }
            }
        }

        if (subLessons.getNegativeMarking() != null && subLessons.getNegativeMarking().length() > 0) {
            for (int i = 0; i < ApplicationConfiguration.NEGATIVE_MARKING.length; i++) {
                if (subLessons.getNegativeMarking().equalsIgnoreCase(ApplicationConfiguration.NEGATIVE_MARKING[i])) {
                    negative_marking_spinner.setSelection(i);
                    break;
                }
            }
        }


        if (subLessons.getTotalTime() != null && subLessons.getTotalTime().length() > 0) {
            for (int i = 0; i < ApplicationConfiguration.TOTAL_TIME.length; i++) {
                if (subLessons.getTotalTime().equalsIgnoreCase(ApplicationConfiguration.TOTAL_TIME[i])) {
                    total_time_spinner.setSelection(i);
                    break;
                }
            }
        }

        if (subLessons.getTestAmount() != null && subLessons.getTestAmount().length() > 0) {
            for (int i = 0; i < ApplicationConfiguration.TEST_AMOUNT.length; i++) {
                if (subLessons.getTestAmount().equalsIgnoreCase(ApplicationConfiguration.TEST_AMOUNT[i])) {
                    test_amount_spinner.setSelection(i);
                    break;
                }
            }
        }


        if (subLessons.getGeneralInstructions() != null && subLessons.getGeneralInstructions().length() > 0) {
            genaral_instructions_tv.setText(subLessons.getGeneralInstructions());
        }


        if (subLessons.getTestFormat() != null && subLessons.getTestFormat().length() > 0) {
            test_format_tv.setText(subLessons.getTestFormat());
        }
    }

    // this method is used to set marks per question spinner
    private void setMrksPerQuestionSpinner() {
        // All four spinners share ActivateTestSpinnerAdapter and one row layout, and show the
        // configuration arrays directly, so a spinner position is also an index into the matching
        // array.
        ActivateTestSpinnerAdapter adapter = new ActivateTestSpinnerAdapter(this, R.layout.activate_test_spinner, ApplicationConfiguration.MARKS_PER_QUESTION);
        marks_per_question_spinner.setAdapter(adapter);
    }

    // this method is used to set negative Marking spinner
    private void setNegativeMarkingSpinner() {
        ActivateTestSpinnerAdapter adapter = new ActivateTestSpinnerAdapter(this, R.layout.activate_test_spinner, ApplicationConfiguration.NEGATIVE_MARKING);
        negative_marking_spinner.setAdapter(adapter);
    }

    // this method is used to set total Time Spinner
    private void setTotalTimeSpinner() {
        ActivateTestSpinnerAdapter adapter = new ActivateTestSpinnerAdapter(this, R.layout.activate_test_spinner, ApplicationConfiguration.TOTAL_TIME);
        total_time_spinner.setAdapter(adapter);
    }

    // this method is used to set test Amount Spinner
    private void setTestAmountSpinner() {
        ActivateTestSpinnerAdapter adapter = new ActivateTestSpinnerAdapter(this, R.layout.activate_test_spinner, ApplicationConfiguration.TEST_AMOUNT);
        test_amount_spinner.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);
        // check if the request code is same as what is passed
        if ((requestcode == Constants.REQUEST_GENERAL_INSTRUCTIONS)) {
            if (resultcode == RESULT_OK) {
                String instructions = intent.getExtras().getString(getString(R.string.intent_instructions_format));
                genaral_instructions_tv.setText(instructions);
            }
        } else if (requestcode == Constants.REQUEST_TEST_FORMAT) {
            if (resultcode == RESULT_OK) {
                String instructions = intent.getExtras().getString(getString(R.string.intent_instructions_format));
                test_format_tv.setText(instructions);
            }
        }
    }

    // update sub lesson
    private void updateSubLesson() {
        // Values go out as the fields last set by a full pass of submit validation; the id is
        // turned into a string by joining it with an empty string.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", subLessons.getId() + "");
        map.put("name", lessonName);
        map.put("languageType", language);
        map.put("testStatus", testStatus);
        map.put("fromDate", fromDate);
        map.put("toDate", toDate);
        map.put("totalQuestions", totalQuestions);
        map.put("totalMarks", totalMarks);
        map.put("marksPerQuestion", marksPerQuestion);
        map.put("negativeMarking", negativeMarking);
        map.put("totalTime", totalTime);
        map.put("testAmount", testAmount);
        map.put("generalInstructions", instructions);
        map.put("testFormat", testFormat);
        // networkChangeFlag and progressDialog are inherited from the base activity; with no
        // connection the request is not sent and only a toast is shown.
        if (networkChangeFlag) {
            progressDialog.show();
            ApiCall.getInstanceJSON().updateSubLesson(map, this);
        } else {
            showToast(getString(R.string.internet_not_connected));
            progressDialog.dismiss();
        }

    }

    @Override
    public void onSuccess(Object tag, Response response) {
        progressDialog.dismiss();
        // Only the tag "updateSubLesson" is handled. When the HTTP call succeeds, the server
        // message is shown for both status outcomes, and a non-successful HTTP response shows the
        // generic failure text instead.
        if (tag == "updateSubLesson") {
            if (response.isSuccessful()) {
                CommonResponse res = (CommonResponse) response.body();
                if (res.getStatusCode() >= Constants.SUCCESS_RESPONSE) {
                    showToast(res.getMessage());
                } else {
                    showToast(res.getMessage());
                }
            } else {
                showToast(getString(R.string.response_failed));
            }
        }
    }

    @Override
    public void onFailure(Object tag) {
        // Any failed update call shows the same retry message whatever its tag.
        progressDialog.dismiss();
        showToast(getString(R.string.failed_try_againg));
    }

    // Date Picker

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            // The picked date is always stored in the from fields, whichever field is being set,
            // so the dialog next opens on the last date picked. The month arrives zero-based from
            // the picker and is passed on as is.
            fromYear = year;
            fromMonth = month;
            fromDay = day;
            selectedDate = getFormatedDate(getCalendarTime(fromYear, fromMonth, fromDay));
            setDate();

        }
    };

    // handles clicks on the screen's views
    @Override
    public void onClick(View v) {

        Intent intent;

        // The from and to rows and their text views share the same two actions, so tapping either
        // the row or its text opens the dialog for that date.
        switch (v.getId()) {


            case R.id.back_ll:
                onBackPressed();
                break;
            case R.id.genaral_instructions_tv:

                // The editor is given a title, a hint and the current trimmed text, and its answer
                // returns through onActivityResult under REQUEST_GENERAL_INSTRUCTIONS; the test
                // format case below does the same with REQUEST_TEST_FORMAT.
                intent = new Intent(this, GeneralInstructionsActivity.class);
                intent.putExtra(getString(R.string.intent_title), getString(R.string.general_instructions));
                intent.putExtra(getString(R.string.intent_hint), getString(R.string.write_general_instructions_here));
                intent.putExtra(getString(R.string.intent_text), genaral_instructions_tv.getText().toString().trim());
                startActivityForResult(intent, Constants.REQUEST_GENERAL_INSTRUCTIONS);

                break;
            case R.id.test_format_tv:

                intent = new Intent(this, GeneralInstructionsActivity.class);
                intent.putExtra(getString(R.string.intent_title), getString(R.string.test_format));
                intent.putExtra(getString(R.string.intent_hint), getString(R.string.write_test_format_here));
                intent.putExtra(getString(R.string.intent_text), test_format_tv.getText().toString().trim());
                startActivityForResult(intent, Constants.REQUEST_TEST_FORMAT);

                break;

            case R.id.from_date_ll:
                dateType = Constants.FROM_DATE;
                setDatePickerPopup();
                break;

            case R.id.to_date_ll:
                dateType = Constants.TO_DATE;
                setDatePickerPopup();
                break;

            case R.id.from_date_tv:
                dateType = Constants.FROM_DATE;
                setDatePickerPopup();
                break;

            case R.id.to_date_tv:
                dateType = Constants.TO_DATE;
                setDatePickerPopup();
                break;


            case R.id.submit_updates_tv:

                // Validation runs in a fixed order (name, language, status, from date, to date,
                // date order, instructions, format) and stops at the first failure, so
                // updateSubLesson runs only when every check has passed.
                if (lesson_name_et.getText().toString().isEmpty()) {
                    lesson_name_et.setError(getString(R.string.enter_sub_lesson_name));
                    lesson_name_et.requestFocus();
                    return;
                }
                lessonName = lesson_name_et.getText().toString();

                if (language_rg.getCheckedRadioButtonId() == R.id.english_rb) {
                    language = "1";
                } else if (language_rg.getCheckedRadioButtonId() == R.id.hindi_rb) {
                    language = "2";
                } else if (language_rg.getCheckedRadioButtonId() == R.id.english_hindi_rb) {
                    language = "3";
                } else {
                    showToast(getString(R.string.select_language));
                    return;
                }


                if (test_status_rg.getCheckedRadioButtonId() == R.id.activate_rb) {
                    testStatus = true;
                } else if (test_status_rg.getCheckedRadioButtonId() == R.id.deactivate_rb) {
                    testStatus = false;
                } else {
                    showToast(getString(R.string.select_test_status));
                    return;
                }


                fromDate = from_date_tv.getText().toString().trim();
                if (fromDate.length() == 0) {
                    showToast(getString(R.string.select_from_date));
                    return;
                }

                toDate = to_date_tv.getText().toString().trim();

                if (toDate.length() == 0) {
                    showToast(getString(R.string.select_to_date));
                    return;
                }


                // Both dates are parsed with "dd/MM/yyyy", the same pattern getFormatedDate
                // writes, so picked dates always match; if the check fails, submission stops with
                // the date-order message.
                if (!DateUtility.dateDifference(fromDate, toDate, "dd/MM/yyyy")) {
                    showToast(getString(R.string.date_diff_msg));
                    return;
                }

                // The day count includes both ends: a difference of 4 days between the dates gives
                // "5".
                days = (DateUtility.getDaysBetween(fromDate, toDate, "dd/MM/yyyy")) + 1 + "";

                totalQuestions = total_ques_tv.getText().toString().trim();
                totalMarks = total_marks_tv.getText().toString().trim();
                // Spinner positions index straight into the configuration arrays that fed the
                // adapters, so the values sent are the exact strings shown.
                marksPerQuestion = ApplicationConfiguration.MARKS_PER_QUESTION[marks_per_question_spinner.getSelectedItemPosition()];
                negativeMarking = ApplicationConfiguration.NEGATIVE_MARKING[negative_marking_spinner.getSelectedItemPosition()];
                totalTime = ApplicationConfiguration.TOTAL_TIME[total_time_spinner.getSelectedItemPosition()];
                testAmount = ApplicationConfiguration.TEST_AMOUNT[test_amount_spinner.getSelectedItemPosition()];

                if (genaral_instructions_tv.getText().toString().isEmpty()) {
                    showToast(getString(R.string.enter_general_instructions));
                    return;
                }
                instructions = genaral_instructions_tv.getText().toString();

                if (test_format_tv.getText().toString().isEmpty()) {
                    showToast(getString(R.string.enter_test_format));
                    return;
                }
                testFormat = test_format_tv.getText().toString();

                // Actual API Call is here
                updateSubLesson();


                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the instructions editor, so the screen
        // mode is applied again each time.
        Utilities.isFullScreen(this, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads today once when the activity starts; the from and to fields and selectedDate all begin
     * at today.
     */
    private void intiDatePicker() {
        calendar = Calendar.getInstance(Locale.getDefault());
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        toYear = fromYear = currentYear;
        toMonth = fromMonth = currentMonth;
        fromDay = toDay = currentDay;

        selectedDate = DateUtility.getCurrentDateTimeString("dd/MM/yyyy");

        // One dialog instance is reused for both dates, created on the current from date with the
        // holo dark theme.
        datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_DARK, myDateListener, fromYear, fromMonth, fromDay);
        // past dates can't be picked
        datePickerDialog.getDatePicker().setMinDate(DateUtility.getCurrentDateTimeMillis() - 1000L);
    }

    private String getFormatedDate(Calendar calendar) {
        // Writes day, month and four-digit year with slashes; day 5 of March becomes "05/03/"
        // followed by the year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return simpleDateFormat.format(calendar.getTime());
    }

    private Calendar getCalendarTime(int year, int month, int day) {
        // The calendar starts at the current instant and only year, month and day are replaced, so
        // the time of day is kept; Calendar.MONTH is zero-based like the picker's month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        return calendar;
    }

    private void setDatePickerPopup() {
        // The dialog is shown first and then moved to the stored from date, so both date fields
        // open on the last picked date rather than on their own text.
        datePickerDialog.show();
        datePickerDialog.updateDate(fromYear, fromMonth, fromDay);
    }


    private void setDate() {
        // The target comes from dateType; if it holds neither constant, the picked date is stored
        // but shown nowhere.
        if (dateType == Constants.FROM_DATE) {
            from_date_tv.setText(selectedDate);
        } else if (dateType == Constants.TO_DATE) {
            to_date_tv.setText(selectedDate);
        }
    }

}
