/*
 * Fills one result page in one of two modes, chosen by the section number stored through
 * newInstance. In chart mode each subject's average percentage becomes a pie slice. A gap below
 * 100 becomes an "others" slice, and every slice gets a legend row under the chart. In subject
 * mode the page shows that subject's percentage ring and the attempt, pass and fail counts from
 * the first totals record. It also adds one row per chapter with a nonzero percentage. All data is
 * read in onCreateView from static lists, so they must be filled before the view is created.
 */
package com.example.admin.tat.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.admin.tat.Activity.ChartFragment;
import com.example.admin.tat.Activity.ChartScreen;
import com.example.admin.tat.Model.ChartChapterModel;
import com.example.admin.tat.Model.ChartModel;
import com.example.admin.tat.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;

/**
 * Result page. It draws either the all-subjects pie chart or one subject's progress rings and
 * chapter list, reading the shared lists held statically on the screen that shows it (ChartScreen,
 * or ChartFragment, whose subjects come with no totals, grade or chapters).
 */
public class Charts extends Fragment {
	private static final String ARG_SECTION_NUMBER = "section_number";

	PieChart pieChart;
	Context mContext;
	private int position;
	ProgressDialog progress;
	TextView top_title;
	TextView no_data;
	LinearLayout childlayout;
	DonutProgress donut_progress;
	DonutProgress total_progress;
	DonutProgress pass_progress;
	DonutProgress fail_progress;
	ScrollView scrollview;
	TextView grade;
	LinearLayout total_lay;
	public  int setposition =0;
	/**
	 * The section number set here is read back from the arguments in onCreateView, so a Charts
	 * built with the bare constructor has no arguments to read.
	 */
	public static Charts newInstance(int sectionNumber) {
		Charts fragment = new Charts();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}
	private String TAG =Charts.class.getSimpleName();
	private int dingdongpos;

	@Nullable
	@Override
 	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_pichart, container, false);
		mContext = getContext();
		// Fragment arguments survive re-creation, so the same mode and subject come back after a
		// configuration change.
		position = getArguments().getInt(ARG_SECTION_NUMBER);
		pieChart = (PieChart) view.findViewById(R.id.piechart);
		childlayout = (LinearLayout) view.findViewById(R.id.childlayout);
		donut_progress = (DonutProgress) view.findViewById(R.id.donut_progress);
		total_progress = (DonutProgress) view.findViewById(R.id.total_progress);
		pass_progress = (DonutProgress) view.findViewById(R.id.pass_progress);
		fail_progress = (DonutProgress) view.findViewById(R.id.fail_progress);
		total_lay = (LinearLayout) view.findViewById(R.id.total_lay);
		grade = (TextView) view.findViewById(R.id.grade);
		no_data = (TextView) view.findViewById(R.id.no_data);
		top_title = (TextView) view.findViewById(R.id.top_title);
		// True when hosted by ChartFragment; this flag hides the totals and the grade and skips
		// every ChartScreen-only list below.
		boolean report = getActivity() instanceof ChartFragment;
		ArrayList<ChartModel> subjects = report ? ChartFragment.allSampleData : ChartScreen.allSampleData;
		// The section number 1000000 selects the all-subjects pie chart. Any other value is used
		// as an index into the subjects.
		if (position == 1000000) {
			donut_progress.setVisibility(View.GONE);
			total_lay.setVisibility(View.GONE);
			pieChart.setVisibility(View.VISIBLE);
			// Percent mode shows each slice as its share of all slice values; with the "others"
			// pad that total is 100 when the subjects sum to less.
			pieChart.setUsePercentValues(true);
			ArrayList<Entry> entries = new ArrayList<>();
			ArrayList<String> labels = new ArrayList<String>();
			Double aDouble = 0.0;
			ArrayList<Integer> integers = new ArrayList<>();
			// Fifteen colours are taken by subject index, so at most fifteen subjects fit; the
			// last colour also goes to the "others" slice.
			int[] MY_COLORS = {Color.parseColor("#32DA64"), Color.parseColor("#32DAD4")
					, Color.parseColor("#B853F2"), Color.parseColor("#1F7BBE")
					, Color.parseColor("#F53844"), Color.parseColor("#42378F")
					, Color.parseColor("#FFC107"), Color.parseColor("#009688")
					, Color.parseColor("#E91E63"), Color.parseColor("#795548")
					, Color.parseColor("#FF5722"), Color.parseColor("#607D8B")
					, Color.parseColor("#8BC34A"), Color.parseColor("#9E9E9E")
					, Color.parseColor("#F2ED53"),};
			int count = 0;
			for (ChartModel list : subjects) {
				// avg_percentage must be a numeric string; anything else makes parseDouble throw.
				float i = (float) Double.parseDouble(list.getAvg_percentage());
				// The x-index count ties each entry to the label and the colour at the same
				// position.
				entries.add(new Entry(i, count));
				labels.add(list.getSubject_name());
				aDouble = aDouble + i;
				integers.add(MY_COLORS[count]);
				count++;
			}
			// Pads the pie to 100: for averages 30 and 45 the sum is 75, so an "others" slice of
			// 25 is added at index 2. A sum of 100 or more adds nothing.
			if (aDouble < 100) {
				float i = (float) (100 - aDouble);
				entries.add(new Entry(i, count));
				labels.add("others");
				integers.add(MY_COLORS[MY_COLORS.length - 1]);
			}
			PieDataSet dataset = new PieDataSet(entries, "");
			PieData data = new PieData(labels, dataset);
			data.setValueFormatter(new PercentFormatter());
			pieChart.setData(data);
			pieChart.setDescription("This is Pie Chart");
			pieChart.setDrawHoleEnabled(true);
			pieChart.setTransparentCircleRadius(25f);
			pieChart.setHoleRadius(50f);
			pieChart.setRotationEnabled(false);
			dataset.setColors(integers);
			data.setValueTextSize(15f);
			data.setValueTextColor(Color.WHITE);
			pieChart.animateXY(1400, 1400);
			Legend legend = pieChart.getLegend();
			// The legend gets the same colours and labels; its labels are read back below to title
			// each row.
			legend.setCustom(integers, labels);
			// labels includes "others" when it was added, so the legend rows can be one more than
			// the subjects. Each row takes its colour from integers at the same index.
			for (int i = 0; i < labels.size(); i++) {
				LinearLayout layout = new LinearLayout(mContext);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParams.weight = 1.0f;

				LinearLayout layout_name = new LinearLayout(mContext);
				layout_name.setOrientation(LinearLayout.HORIZONTAL);
				layout_name.setGravity(Gravity.CENTER);
				layout_name.setLayoutParams(layoutParams);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
				params.setMargins(0, 0, 20, 0);
				LinearLayout colour = new LinearLayout(mContext);
				colour.setLayoutParams(params);
				colour.setOrientation(LinearLayout.HORIZONTAL);
				// Square swatch, 20 by 20 pixels, with 20 pixels of margin on its right before the
				// label.
				colour.setBackgroundColor(integers.get(i));
				layout_name.addView(colour);//addd colour



				TextView name = new TextView(mContext);
				name.setText(legend.getLabel(i));
				layout_name.addView(name);

				LinearLayout.LayoutParams layoutParamstotal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParamstotal.weight = 1.0f;
				LinearLayout layout_total = new LinearLayout(mContext);
				layout_total.setOrientation(LinearLayout.HORIZONTAL);
				layout_total.setGravity(Gravity.CENTER);
				layout_total.setLayoutParams(layoutParamstotal);
				TextView sec1 = new TextView(mContext);
				// The second and third cells show fixed texts that are the same in every row.
				sec1.setText("450");
				layout_total.addView(sec1);

				LinearLayout.LayoutParams layoutParamsattempted = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParamsattempted.weight = 1.0f;
				LinearLayout layout_attempt = new LinearLayout(mContext);
				layout_attempt.setOrientation(LinearLayout.HORIZONTAL);
				layout_attempt.setGravity(Gravity.CENTER);
				layout_attempt.setLayoutParams(layoutParamsattempted);
				TextView sec2 = new TextView(mContext);
				sec2.setText("20");
				layout_attempt.addView(sec2);

				layout.addView(layout_name);
				layout.addView(layout_total);
				layout.addView(layout_attempt);
				// Each row is three equal-weight cells, appended to childlayout in slice order.
				childlayout.addView(layout);
			}
		} else {
			donut_progress.setVisibility(View.VISIBLE);
			// In report mode the totals rings and the grade are hidden, and the three counts below
			// fall back to 0.
			total_lay.setVisibility(report ? View.GONE : View.VISIBLE);
			grade.setVisibility(report ? View.GONE : View.VISIBLE);
			pieChart.setVisibility(View.GONE);
			// ChartScreen.grade is read even in report mode, where this label is hidden.
			grade.setText("Overall Grade " + ChartScreen.grade);
			// position must be a valid index into subjects, or get throws.
			top_title.setText(subjects.get(position).getSubject_name() + " Overall Progress");

			int[] colors = {Color.parseColor("#F53844"), Color.parseColor("#42378F")};
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT, colors);
			gd.setCornerRadius(0f);
			grade.setBackground(gd);

			ChartModel list = subjects.get(position);
			pieChart.setUsePercentValues(true);
			// The string is parsed as a float and truncated, so "67.8" becomes 67 for both the
			// ring and its colour band.
			int percent = (int) Float.parseFloat(list.getPercentage());
			// Totals come only from the first record of allSampleDataTotal, which must exist
			// outside report mode.
			int total_percent = report ? 0 : (int) Float.parseFloat(ChartScreen.allSampleDataTotal.get(0).getAttempt_exam());
			int pass = report ? 0 : (int) Float.parseFloat(ChartScreen.allSampleDataTotal.get(0).getPass_status());
			int fail = report ? 0 : (int) Float.parseFloat(ChartScreen.allSampleDataTotal.get(0).getFail_status());

			Log.i("intt", percent + "");

			donut_progress.setDonut_progress(String.valueOf(percent));
			total_progress.setDonut_progress(String.valueOf(total_percent));
			pass_progress.setDonut_progress(String.valueOf(pass));
			fail_progress.setDonut_progress(String.valueOf(fail));


			donut_progress.setText(percent + "%");
			total_progress.setText("" + total_percent);
			pass_progress.setText("" + pass);
			fail_progress.setText("" + fail);

			// Picks the ring colour by band: up to 25, up to 50, up to 75, up to 100, and above
			// 100. A value of 67 falls in the third band, and negative values take the first.
			if (percent <= 25) {
				donut_progress.setFinishedStrokeColor(Color.parseColor("#f44336"));
				donut_progress.setTextColor(Color.parseColor("#f44336"));
			} else if (percent <= 50) {
				donut_progress.setFinishedStrokeColor(Color.parseColor("#9c27b0"));
				donut_progress.setTextColor(Color.parseColor("#9c27b0"));
			} else if (percent <= 75) {
				donut_progress.setFinishedStrokeColor(Color.parseColor("#ffc107"));
				donut_progress.setTextColor(Color.parseColor("#ffc107"));
			} else if (percent <= 100) {
				donut_progress.setFinishedStrokeColor(Color.parseColor("#4caf50"));
				donut_progress.setTextColor(Color.parseColor("#4caf50"));
			} else {
				donut_progress.setFinishedStrokeColor(Color.parseColor("#009688"));
				donut_progress.setTextColor(Color.parseColor("#009688"));
			}

			fail_progress.setFinishedStrokeColor(Color.parseColor("#f44336"));
			fail_progress.setTextColor(Color.parseColor("#f44336"));
			pass_progress.setFinishedStrokeColor(Color.parseColor("#4caf50"));
			pass_progress.setTextColor(Color.parseColor("#4caf50"));
			total_progress.setFinishedStrokeColor(Color.parseColor("#009688"));
			total_progress.setTextColor(Color.parseColor("#009688"));

			// This pie data is built while the chart is hidden above; it holds one entry against
			// two labels.
			ArrayList<Entry> entries = new ArrayList<>();
			entries.add(new Entry((float) Double.parseDouble(list.getPercentage()), 0));
			PieDataSet dataset = new PieDataSet(entries, "");

			ArrayList<String> labels = new ArrayList<String>();
			labels.add(list.getSubject_name());
			labels.add("others");

			PieData data = new PieData(labels, dataset);
			data.setValueFormatter(new PercentFormatter());
			pieChart.setData(data);
			pieChart.setDescription("This is Pie Chart");
			pieChart.setDrawHoleEnabled(true);
			pieChart.setTransparentCircleRadius(25f);
			pieChart.setHoleRadius(25f);
			dataset.setColors(new int[]{Color.parseColor("#FF32DA64"), Color.parseColor("#FF32DAD4")
					, Color.parseColor("#FFB853F2"), Color.parseColor("#FFF2ED53")});
			data.setValueTextSize(13f);
			data.setValueTextColor(Color.DKGRAY);
			pieChart.animateXY(1400, 1400);

			// Hidden by default; it is shown only when the matching subject has chapters and every
			// one of them is "0".
			no_data.setVisibility(View.GONE);

			// Linear search by exact subject name; every matching entry, not only the first,
			// appends its chapters.
			for (int i = 0; !report && i < ChartScreen.allSampleDatapositive.size(); i++) {
				if (ChartScreen.allSampleDatapositive.get(i).getSubject_name().equals(list.getSubject_name())) {

					ArrayList<ChartChapterModel> chapter_array = ChartScreen.allSampleDatapositive.get(i).getChapter_array();
					int count = 0;
					for (int j = 0; j < chapter_array.size(); j++) {
						// Compared as text, so only exactly "0" is skipped and "0.0" gets a row.
						// With chapters "0", "40", "0" the count stops at 2 of 3, so no_data stays
						// hidden and one row is added. An empty chapter list never shows no_data.
						if (chapter_array.get(j).getChapter_per().equals("0")) {
							count = count + 1;
							if (count == chapter_array.size()) {
								no_data.setVisibility(View.VISIBLE);
							}
						} else {
							LinearLayout layout = new LinearLayout(mContext);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							layoutParams.weight = 1.0f;

							LinearLayout layout_name = new LinearLayout(mContext);
							layout_name.setOrientation(LinearLayout.HORIZONTAL);
							layout_name.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							layout_name.setLayoutParams(layoutParams);

							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
							params.setMargins(0, 0, 20, 0);
							LinearLayout colour = new LinearLayout(mContext);
							colour.setLayoutParams(params);
							colour.setOrientation(LinearLayout.HORIZONTAL);
							layout_name.addView(colour);//addd colour

							TextView name = new TextView(mContext);
							name.setText(chapter_array.get(j).getChapter_name());
							layout_name.addView(name);

							LinearLayout.LayoutParams layoutParamstotal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							layoutParamstotal.weight = 1.0f;
							LinearLayout layout_total = new LinearLayout(mContext);
							layout_total.setOrientation(LinearLayout.HORIZONTAL);
							layout_total.setGravity(Gravity.CENTER);
							layout_total.setLayoutParams(layoutParamstotal);
							TextView sec1 = new TextView(mContext);
							sec1.setText(chapter_array.get(j).getChapter_per() + "%");
							layout_total.addView(sec1);

							layout.addView(layout_name);
							layout.addView(layout_total);
							childlayout.addView(layout);

							// A 2-pixel divider with 5 pixels above and below follows every
							// chapter row.
							View divider = new View(mContext);
							LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
							layoutParams1.setMargins(0, 5, 0, 5);
							divider.setBackgroundColor(Color.parseColor("#f5f5f5"));
							divider.setLayoutParams(layoutParams1);
							childlayout.addView(divider);
						}
					}
				}
			}
		}
		return view;
	}
	/**
	 * onStart and onResume only log; all drawing happens once, in onCreateView.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Log.i("start","start");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("onResume","onResume");
	}
}
