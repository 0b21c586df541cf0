/*
 * Lists the question text of each entry in VideoList.IntroductionList, one simple text row per
 * entry, and shows the no_data view when there are none.
 */
package com.example.admin.tat.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.admin.tat.Model.IntroductionPageModel;
import com.example.admin.tat.R;

import java.util.ArrayList;

/**
 * The chapter's introduction: the questions of VideoList.IntroductionList, one a row; an empty
 * list shows the empty text.
 */
public class IntroductionPage extends Activity {

    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.introductionpage);
        listview = (ListView) findViewById(R.id.listview);
        listview.setEmptyView(findViewById(R.id.no_data));

        ArrayList<String> questions = new ArrayList<>();
        // A null list is handled like an empty one, so the no_data view appears instead of a
        // crash.
        if (VideoList.IntroductionList != null) {
            for (IntroductionPageModel model : VideoList.IntroductionList) {
                questions.add(model.getQuestion());
            }
        }
        // The adapter shows the list built here, so later changes to IntroductionList do not
        // appear.
        listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, questions));
    }
}
