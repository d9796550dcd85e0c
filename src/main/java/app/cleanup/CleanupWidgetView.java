/*
 * Shows a widget with used and free RAM and a usage progress bar. Each attach stores the used
 * bytes and the used fraction under cleanup_widget_pref. A tap runs CleanupTask, whose
 * onPreExecute reads those stored values and starts a ticker that counts the bar down to zero.
 * doInBackground then releases memory and measures it again. onPostExecute updates the texts, sets
 * the ticker's target, stores the new values and clears taskRunning. The ticker then counts up to
 * the target and shows a toast with the megabytes freed.
 */
package app.cleanup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.model.creative.launcher.LauncherKKWidgetHostView;
import com.model.creative.launcher.R;
import com.model.creative.launcher.data.UserFonts;

import app.io.NetworkUtils;
import v3.PreferenceHelper;
import app.util.MemoryInfo;

public final class CleanupWidgetView
        extends LauncherKKWidgetHostView {

  private Context context;

  private TextView freeView;
  private TextView usedView;
  private ProgressBar progressBar;
  /**
   * Set in onPreExecute and cleared at the end of onPostExecute, both on the UI thread.
   * CleanupClickListener reads it to skip overlapping runs.
   */
  boolean taskRunning;

  public CleanupWidgetView(Context context) {
    super(context, null);
    this.context = context;

    LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // If any step throws, the fields after it stay null. That is why every later use of usedView,
    // freeView and progressBar is null-checked.
    try {
      inflater.inflate(R.layout.cleanup_widget_view, this);
      View cleanup = findViewById(R.id.holder_texts);
      usedView = findViewById(R.id.min_used_title);
      freeView = findViewById(R.id.min_free);

      Typeface typeface = UserFonts.getTypefaceFromPref(context);
      if (typeface != null) {
        int typefaceStyle = UserFonts.getTypefaceStyleFromPref(context);
        usedView.setTypeface(typeface, typefaceStyle);
        freeView.setTypeface(typeface, typefaceStyle);
      }

      progressBar = findViewById(R.id.progress);
      cleanup.setOnClickListener(new CleanupClickListener(this));
    } catch (Exception e) {
      // a failed setup leaves the widget without its views
    }
  }

  @Override
  protected final void onAttachedToWindow() {
    long totalMemory = MemoryInfo.getTotalMemory();
    // Available memory is read twice, so the used and free figures come from separate readings and
    // need not add up exactly to the total.
    long usedMemory = totalMemory - MemoryInfo.getAvailableMemory(context);
    String used = NetworkUtils.formatFileSize(usedMemory);
    String free = NetworkUtils.formatFileSize(MemoryInfo.getAvailableMemory(context));

    if (usedView != null) {
      usedView.setText(context.getString(R.string.cleanup_widget_used_mem, used));
    }
    if (freeView != null) {
      freeView.setText(context.getString(R.string.cleanup_widget_free_mem, free));
    }

    if (progressBar != null) {
      // Used fraction of total memory: 3 GB used of 4 GB gives 0.75, which sets the bar to 75.
      float p = (float) usedMemory / totalMemory;
      progressBar.setProgress(Math.round(100f * p));

      PreferenceHelper prefs = PreferenceHelper.getInstance(context);
      // Stored under the same file and keys that CleanupTask.onPreExecute reads as its starting
      // bar value and its before-cleanup usage.
      prefs.putLong("cleanup_widget_pref", usedMemory, "RemainMemorySize");
      prefs.putFloat("cleanup_widget_pref", "progress", p);
      prefs.commit("cleanup_widget_pref");
    }
    super.onAttachedToWindow();
  }

  final class CleanupTask
          extends AsyncTask<Integer, Integer, Integer> {

    String freeText;
    String usedText;
    long totalMemory;
    long usedMemory;
    float savedProgress;
    long savedRemain;
    int displayProgress;
    int tickCount;
    /**
     * -1 means the background work has not finished yet, so the ticker waits at zero until
     * onPostExecute sets the real fraction.
     */
    float targetProgress;

    Runnable ticker;

    public CleanupTask() {
      freeText = "";
      usedText = "";
      totalMemory = 0L;
      usedMemory = 0L;
    }

    @Override
    protected final Integer doInBackground(Integer... code) {
      // Runs off the UI thread, and memory is measured only after the release so the figures show
      // the state after cleanup.
      MemoryInfo.releaseMemory(context);

      totalMemory = MemoryInfo.getTotalMemory();
      usedMemory = totalMemory - MemoryInfo.getAvailableMemory(context);
      usedText = NetworkUtils.formatFileSize(usedMemory);
      freeText = NetworkUtils.formatFileSize(MemoryInfo.getAvailableMemory(context));
      return 0;
    }

    @Override
    protected final void onPostExecute(Integer code) {
      super.onPostExecute(code);

      CleanupWidgetView widget = CleanupWidgetView.this;
      if (widget.usedView != null) {
        widget.usedView.setText(widget.context.getString(R.string.cleanup_widget_used_mem, usedText));
      }
      if (widget.freeView != null) {
        widget.freeView.setText(widget.context.getString(R.string.cleanup_widget_free_mem, freeText));
      }

      widget.context.getSharedPreferences("cleanup_widget_pref", 0);
      targetProgress = (float) usedMemory / totalMemory;

      if (widget.progressBar != null && ticker != null) {
        // Restarts the ticker in case it stopped at zero while waiting for the target; a chain
        // still running is taken off first, so one chain moves the bar and one toast is shown.
        widget.progressBar.removeCallbacks(ticker);
        widget.progressBar.postDelayed(ticker, 15L);
      }

      PreferenceHelper prefs = PreferenceHelper.getInstance(widget.context);
      prefs.putLong("cleanup_widget_pref", usedMemory, "RemainMemorySize");
      prefs.putFloat("cleanup_widget_pref", "progress", targetProgress);
      prefs.commit("cleanup_widget_pref");
      widget.taskRunning = false;
    }

    @Override
    protected final void onPreExecute() {
      CleanupWidgetView widget = CleanupWidgetView.this;

      SharedPreferences prefs = widget.context.getSharedPreferences("cleanup_widget_pref", 0);
      savedProgress = prefs.getFloat("progress", 0.0f);
      savedRemain = prefs.getLong("RemainMemorySize", 0);

      widget.taskRunning = true;
      // The bar starts from the stored fraction: a saved 0.75 gives 75 countdown steps of 15 ms
      // each.
      displayProgress = Math.round(savedProgress * 100f);
      tickCount = 0;
      targetProgress = -1f;

      if (widget.progressBar != null) {
        // counts the bar down to zero, then up to the new value once the cleanup is done
        ticker = new Runnable() {
          @Override
          public final void run() {
            if (displayProgress > 0) {
              displayProgress--;
              CleanupWidgetView.this.progressBar.setProgress(displayProgress);
            } else {
              float target = targetProgress;
              if (target == -1f) {
                return;
              }
              // Counting up ends when tickCount reaches the target percentage, for example 60 for
              // a target of 0.6.
              if (tickCount >= Math.round(100f * target)) {
                // Shifting by 20 converts bytes to MiB. A previous 3072 MiB against 2560 MiB now
                // gives diff 512 for the message, and zero or a negative value shows the plain
                // completion text.
                float value = usedMemory >> 20;
                int diff = (int) ((savedRemain >> 20) - value);
                Toast toast;
                if (diff <= 0) {
                  toast =
                          Toast.makeText(CleanupWidgetView.this.context, R.string.msg_opt_completed, Toast.LENGTH_SHORT);
                } else {
                  // A duration of 0 is the value of Toast.LENGTH_SHORT.
                  toast = Toast.makeText(
                    CleanupWidgetView.this.context, CleanupWidgetView.this.context.getString(R.string.msg_opt_completed_2, diff), 0);
                }
                toast.show();
                CleanupWidgetView.this.progressBar.removeCallbacks(this);
                return;
              }
              tickCount++;
              CleanupWidgetView.this.progressBar.setProgress(tickCount);
            }
            CleanupWidgetView.this.progressBar.postDelayed(this, 15L);
          }
        };
        // The first tick waits 300 ms, and later ticks repost themselves every 15 ms.
        widget.progressBar.postDelayed(ticker, 300L);
      }
      super.onPreExecute();
    }
  }
}
