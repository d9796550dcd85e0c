/*
 * Wraps one renderer call, fixed at construction, as a Runnable so the call can be queued and run
 * later.
 */
package preview;

import com.model.creative.launcher.graphics.PreviewSurfaceRenderer;

/** One step of a style-picker preview: 0 ends it, 1 draws it. */
public final class RendererCommand implements Runnable {
    private final PreviewSurfaceRenderer mRenderer;
    private final int mCommand;

    public RendererCommand(PreviewSurfaceRenderer renderer, int command) {
        mRenderer = renderer;
        mCommand = command;
    }

    @Override
    public void run() {
        // Only 0 destroys; any other value, not just 1, renders.
        if (mCommand == 0) {
            mRenderer.destroy();
        } else {
            mRenderer.render();
        }
    }
}
