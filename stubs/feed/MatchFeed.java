// Stand-in for the match feed server (the real one can't be had here): serves the next match as
// one JSON object with the keys of MainActivity's TAG_* constants, month zero-based.
package feed;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.json.JSONObject;

public class MatchFeed {

	public static final int PORT = 8642;

	/** Serves the match at R.string.url; kickoff is local time as yyyy-MM-dd HH:mm. */
	public static HttpServer start(String competition, String match, String kickoff) throws Exception {
		LocalDateTime time = LocalDateTime.parse(kickoff, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
		byte[] body = new JSONObject()
			.put("competition", competition)
			.put("match", match)
			.put("date", time.format(DateTimeFormatter.ofPattern("EEE d MMM yyyy", Locale.ENGLISH)))
			.put("time", time.format(DateTimeFormatter.ofPattern("HH:mm")))
			.put("year", time.getYear())
			.put("month", time.getMonthValue() - 1)
			.put("day", time.getDayOfMonth())
			.put("hour", time.getHour())
			.put("min", time.getMinute())
			.toString().getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
