// Stand-in for NilLoader's logger, written to java.util.logging under the same name.
package nilloader.api;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class NilLogger {
	private final Logger logger;

	private NilLogger(Logger logger) {
		this.logger = logger;
	}

	public static NilLogger get(String name) {
		return new NilLogger(Logger.getLogger(name));
	}

	public void info(String fmt, Object... args) {
		log(Level.INFO, fmt, args);
	}

	public void warn(String fmt, Object... args) {
		log(Level.WARNING, fmt, args);
	}

	public void error(String fmt, Object... args) {
		log(Level.SEVERE, fmt, args);
	}

	/** Fills each {} with the next argument; a Throwable left over at the end is logged with its trace. */
	private void log(Level level, String fmt, Object[] args) {
		StringBuilder sb = new StringBuilder();
		int used = 0, from = 0;
		for (int at; used < args.length && (at = fmt.indexOf("{}", from)) >= 0; from = at + 2) {
			sb.append(fmt, from, at).append(args[used++]);
		}
		sb.append(fmt.substring(from));
		Object last = args.length > used ? args[args.length - 1] : null;
		logger.logp(level, null, null, sb.toString(), last instanceof Throwable ? (Throwable) last : null);
	}
}
