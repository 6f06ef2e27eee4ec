/*
 * Search bar view that inflates its own layout, shows a clear button only while the field has
 * text, and reports two events to a SearchTitleListener: a trimmed query when the keyboard's
 * search action fires, and a tap on the cancel text. Both events call the listener without a null
 * check, so setSearchTitleListener must run before the user can press search or cancel.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.Util;

public class SearchTitle extends RelativeLayout implements View.OnClickListener{

    Context context;
    EditText  et_search;
    TextView tv_cancel;
    FrameLayout right_clear_fl;
    /**
     * Receiver of search and cancel events; it stays null until setSearchTitleListener is called.
     */
    SearchTitleListener searchTitleListener;

    public EditText getEdittext() {
        return et_search;
    }

    public void setSearchTitleListener(SearchTitleListener input) {
        this.searchTitleListener = input;
    }

    public SearchTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public SearchTitle(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public void setSearchText(String content) {
        et_search.setText(content);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.search_title_layout, this);
        et_search = (EditText) view.findViewById(R.id.search_activites_title_et);
        tv_cancel = (TextView) view.findViewById(R.id.search_activites_title_tv_cancel);
        right_clear_fl = (FrameLayout) view.findViewById(R.id.search_activites_title_fl_clear);
        right_clear_fl.setOnClickListener(this);
        // Starts hidden because the field is empty at inflation; from then on the text watcher
        // below toggles it.
        right_clear_fl.setVisibility(View.GONE);
        tv_cancel.setOnClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the whole field rather than the changed range, so typing "a" shows the
                // clear button and deleting back to "" hides it again, including when the clear
                // button itself empties the field.
                if (et_search.getText().length() > 0) {
                    right_clear_fl.setVisibility(View.VISIBLE);
                } else {
                    right_clear_fl.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandled = false;

                // Only the search action is consumed; returning false for any other action leaves
                // it to the default editor handling. An input of "  art " is reported as "art".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTitleListener.onSearch(et_search.getText().toString().trim());
                    Util.hideSoftInput(et_search);
                    isHandled = true;
                }
                return isHandled;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_activites_title_fl_clear:
                // Emptying the field fires the text watcher, which then hides this clear button.
                et_search.setText("");
                break;
            case R.id.search_activites_title_tv_cancel:
                searchTitleListener.onCancel();
                break;
        }
    }

    public interface SearchTitleListener{
        void onCancel();
        void onSearch(String searchString);
    }
}
