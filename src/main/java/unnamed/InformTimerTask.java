/*
 * A TimerTask that counts the service's recLen down by one per run. When the count reaches zero it
 * posts the notification and cancels both the timer and this task.
 */
package unnamed;

import cn.eden.ui.InformService;

import java.util.TimerTask;

public class InformTimerTask extends TimerTask {
	
	final InformService service;
	
	public InformTimerTask(InformService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		int len2 = this.service.recLen;
		// For example, with recLen 3, runs one and two lower it to 2 and 1, and run three reaches
		// 0 and fires. A count already at 0 or below does nothing.
		if(len2 > 0) {
		len2--;
		this.service.recLen = len2;

		System.out.println("++++++++:" + this.service.recLen);
		if (this.service.recLen <= 0) {
			this.service.addNotification();
			this.service.timer.cancel();
			this.service.task.cancel();
		}
		}
		}

}
