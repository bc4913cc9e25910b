// The stand-in server's scheduler: every task waits for the ticks it is due at and runs on the
// ticking thread, asynchronous ones too. A task asked for now runs on the next tick.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Scheduler implements BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	private class Task implements BukkitTask {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long due;

		Task(Plugin plugin, Runnable runnable, long delay, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.period = period;
			due = currentTick + Math.max(1, delay);
		}
	}

	private synchronized Task add(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(plugin, runnable, delay, period);
		tasks.add(task);
		return task;
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return add(plugin, task, 0, 0);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, 0);
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		return add(plugin, task, 0, 0);
	}

	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// An identity hash here, where Bukkit hands out increasing task ids.
		return System.identityHashCode(add(plugin, task, delay, period));
	}

	public synchronized void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	public void tick(int ticks) {
		for(int i = 0; i < ticks; i++) {
			currentTick++;
			List<Task> due = new ArrayList<>();
			synchronized(this) {
				for(Task t : tasks) {
					if(t.due <= currentTick) due.add(t);
				}
			}
			for(Task t : due) {
				synchronized(this) {
					if(!tasks.contains(t)) continue;
					if(t.period > 0) t.due += t.period;
					else tasks.remove(t);
				}
				// An exception here leaves tick, unlike Bukkit, which logs it and runs the next
				// task.
				t.runnable.run();
			}
		}
	}
}
