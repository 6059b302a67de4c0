/*
 * A Runnable whose kind picks one of four jobs on TCTxtInsertActivity. Kind 0 checks the picked
 * file, the insert text and the position fields in that order, stopping at the first failure with
 * a toast. It then checks the score, shows the loading view and runs InsertTxtTask with the
 * collected mode and positions. The other kinds only forward to one activity method each.
 */
package unnamed;

import com.obvonor.tools.activity.TCTxtInsertActivity;
import com.obvonor.txtcutter.R;

/**
 * Tasks of the insert screen. 0: check the inputs and start InsertTxtTask; 1: interstitial 30 s
 * after opening; 2: show the picked file; 3: banner after a resume.
 */
public final class InsertActivityTask implements Runnable
{
    public final TCTxtInsertActivity activity;
    public final int kind;

    public InsertActivityTask(TCTxtInsertActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 0:
            {
                // The file is checked first, so an empty text is not reported until a file is
                // picked.
                if (activity.selectedFile == null)
                {
                    activity.showToast(R.string.qxzwj);
                    return;
                }
                String text = activity.insertEdit.getText().toString();
                if (CommonUtils.isEmpty(text))
                {
                    activity.showToast(R.string.qsrcrnr);
                    return;
                }
                // InsertTxtTask modes: 1 start, 2 end, 3 at position min, 4 every min..max chars.
                // Start and end take -1 as the position, a cut that lies outside the text.
                int checkedId = activity.positionGroup.getCheckedRadioButtonId();
                // Any other checked id, including -1 when no button is checked, keeps mode 1 with
                // both positions at -1.
                int splitMode = 1;
                int min = -1;
                int max = -1;
                try
                {
                    if (checkedId == R.id.rb_end)
                    {
                        splitMode = 2;
                    }
                    else if (checkedId == R.id.rb_specific)
                    {
                        splitMode = 3;
                        // Trimmed before parsing, so " 12 " gives 12; an empty or non-numeric
                        // field throws and shows the input toast. Mode 3 uses the one position for
                        // both min and max.
                        min = Integer.parseInt(activity.positionEdit.getText().toString().trim());
                        max = min;
                    }
                    else if (checkedId == R.id.rb_interval)
                    {
                        splitMode = 4;
                        // Both interval fields must parse; for example, min 100 and max 200 pass
                        // this step.
                        min = Integer.parseInt(activity.intervalMinEdit.getText().toString().trim());
                        max = Integer.parseInt(activity.intervalMaxEdit.getText().toString().trim());
                        // The next cut moves on by at least min, so min must be 1 or more.
                        if (min < 1)
                        {
                            // Thrown so that a too-small min reuses the same toast and return as a
                            // field that cannot be parsed.
                            throw new NumberFormatException();
                        }
                    }
                }
                catch (NumberFormatException e)
                {
                    activity.showToast(R.string.qsrzqdsz);
                    return;
                }
                // The score is checked only after all inputs are valid, so input errors show even
                // when the score is too low.
                if (activity.isScoreInsufficient("txt_insert_score"))
                {
                    activity.showScoreInsufficientDialog("txt_insert_score");
                    return;
                }
                activity.showLoading(R.string.lib_common_jzz);
                // run is called directly rather than started on a new thread. The replace box is
                // inverted: a checked box passes false.
                new InsertTxtTask(activity.fileHelper, activity.selectedFile, activity.originCharset, text, splitMode, min, max, !activity.replaceCheckBox.isChecked(), 0).run();
                break;
            }
            case 1:
                activity.showInterstitialAd(false, false);
                break;
            case 2:
                activity.refreshLabels();
                break;
            case 3:
                activity.loadBannerAd(activity.adContainer);
                break;
        }
    }
}
