/*
 * Drives the live-page tab highlighting and the round spinner for the two cup competitions
 * selected by the cl flag. fillSpinnerCLEL fills the labels in the same order as
 * getSpinnerExtrasCL or getSpinnerExtrasEL. getExtrasForDownload therefore uses the selected
 * spinner position as an index into the matching extras array to build a "&round=...&gt=..." query
 * suffix. With cl true there are 14 entries; otherwise there are 15, with an extra spinnerSixteen
 * / "1/16" stage.
 */
package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class GUICLELHelper {

    /**
     * Resets all four buttons to background_states_3, then highlights the button at position 0 to
     * 3. Any other position leaves all four unhighlighted. A missing button throws, and the
     * exception is silently ignored.
     */
    public static void onClickActionOnLivePage(Activity activity, int itemPosition) {
        try {
            Button btnLiveLiga = (Button) activity.findViewById(R.id.btnLiveLiga);
            Button btnLiveCup = (Button) activity.findViewById(R.id.btnLiveCup);
            Button btnLiveEuroCL = (Button) activity.findViewById(R.id.btnLiveEuroCL);
            Button btnLiveEuroEL = (Button) activity.findViewById(R.id.btnLiveEuroEL);
            btnLiveLiga.setBackgroundResource(R.drawable.background_states_3);
            btnLiveCup.setBackgroundResource(R.drawable.background_states_3);
            btnLiveEuroCL.setBackgroundResource(R.drawable.background_states_3);
            btnLiveEuroEL.setBackgroundResource(R.drawable.background_states_3);
            if (itemPosition == 0) {
                btnLiveLiga.setBackgroundResource(R.drawable.background_states_2);
            } else if (itemPosition == 1) {
                btnLiveCup.setBackgroundResource(R.drawable.background_states_2);
            } else if (itemPosition == 2) {
                btnLiveEuroCL.setBackgroundResource(R.drawable.background_states_2);
            } else if (itemPosition == 3) {
                btnLiveEuroEL.setBackgroundResource(R.drawable.background_states_2);
            }
        } catch (Exception e) {}
    }

    public static void fillSpinnerCLEL(Activity activity, Spinner spinner, boolean cl) {
        try {
            List<String> list = new ArrayList<String>();

            // The label order must match the extras arrays entry for entry: four qualification
            // entries, six numbered rounds, then the knockout stages.
            if (cl) {
                list.add(activity.getText(R.string.spinnerRoundQualification) + " 1");
                list.add(activity.getText(R.string.spinnerRoundQualification) + " 2");
                list.add(activity.getText(R.string.spinnerRoundQualification) + " 3");
                list.add(activity.getText(R.string.spinnerRoundQualification) + " " + activity.getText(R.string.spinnerFinal));
                list.add(activity.getText(R.string.spinnerRound) + " 1");
                list.add(activity.getText(R.string.spinnerRound) + " 2");
                list.add(activity.getText(R.string.spinnerRound) + " 3");
                list.add(activity.getText(R.string.spinnerRound) + " 4");
                list.add(activity.getText(R.string.spinnerRound) + " 5");
                list.add(activity.getText(R.string.spinnerRound) + " 6");
                list.add(activity.getText(R.string.spinnerEight).toString());
                list.add(activity.getText(R.string.spinnerQuarter).toString());
                list.add(activity.getText(R.string.spinnerSemi).toString());
                list.add(activity.getText(R.string.spinnerFinal).toString());
            } else {
                list.add(activity.getText(R.string.spinnerRoundQualification) + " 1");
                list.add(activity.getText(R.string.spinnerRoundQualification) + " 2");
                list.add(activity.getText(R.string.spinnerRoundQualification) + " 3");
                list.add(activity.getText(R.string.spinnerRoundQualification) + " " + activity.getText(R.string.spinnerFinal));
                list.add(activity.getText(R.string.spinnerRound) + " 1");
                list.add(activity.getText(R.string.spinnerRound) + " 2");
                list.add(activity.getText(R.string.spinnerRound) + " 3");
                list.add(activity.getText(R.string.spinnerRound) + " 4");
                list.add(activity.getText(R.string.spinnerRound) + " 5");
                list.add(activity.getText(R.string.spinnerRound) + " 6");
                list.add(activity.getText(R.string.spinnerSixteen).toString());
                list.add(activity.getText(R.string.spinnerEight).toString());
                list.add(activity.getText(R.string.spinnerQuarter).toString());
                list.add(activity.getText(R.string.spinnerSemi).toString());
                list.add(activity.getText(R.string.spinnerFinal).toString());
            }

            CLELSpinnerAdapter dataAdapterCL = new CLELSpinnerAdapter(activity, list);
            spinner.setAdapter(dataAdapterCL);
        } catch (Exception ex) {
            Globals.log(ex);
        }
    }

    /**
     * Index-aligned with the cl labels in fillSpinnerCLEL (14 entries).
     */
    public static String[] getSpinnerExtrasCL() {
        return new String[] {"Q-1", "Q-2", "Q-3", "Q-Final", "1", "2", "3", "4", "5", "6", "1/8", "1/4", "1/2", "Final"};
    }

    /**
     * Index-aligned with the non-cl labels in fillSpinnerCLEL (15 entries).
     */
    public static String[] getSpinnerExtrasEL() {
        return new String[] {"Q-1", "Q-2", "Q-3", "Q-Final", "1", "2", "3", "4", "5", "6", "1/16", "1/8", "1/4", "1/2", "Final"};
    }

    /**
     * The spinner must hold the list built by fillSpinnerCLEL with the same cl flag. With no
     * selection, getSelectedItemPosition returns -1 and the array access throws, which is not
     * caught here. Examples: with cl true, position 3 gives "Q-Final", so gt becomes "8" and the
     * result is "&round=Final&gt=8"; position 10 gives "&round=1/8&gt=6"; with cl false, position
     * 0 gives "&round=1&gt=7".
     */
    public static String getExtrasForDownload(Spinner spinner, boolean cl) {
        String gt = "";
        String round = "";
        if (cl) {
            gt = "6";
            String[] extras = getSpinnerExtrasCL();
            round = extras[spinner.getSelectedItemPosition()];
            if (round.startsWith("Q-")) gt = "8";
        } else {
            gt = "5";
            String[] extras = getSpinnerExtrasEL();
            round = extras[spinner.getSelectedItemPosition()];
            if (round.startsWith("Q-")) gt = "7";
        }

        // Stripping the prefix makes qualification and main rounds send the same round values.
        // Only gt tells them apart, for example "1" with gt 8 versus "1" with gt 6.
        round = round.replace("Q-", "");

        return "&round=" + round + "&gt=" + gt;
    }
}
