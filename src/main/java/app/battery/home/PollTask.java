/*
 * Each timer tick posts the owner's pollRunnable onto its handler's thread.
 */
package app.battery.home;

import java.util.TimerTask;

final class PollTask extends TimerTask {
	final CacheScanView owner;

	PollTask(CacheScanView owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.handler.post(this.owner.pollRunnable);
	}
}
