package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for Google Play Games: best scores and achievements are kept per id while the client
 * is connected, and each screen is an intent that carries what the screen would show.
 */
public final class Games {
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
	public static final String EXTRA_SCORES = "scores";
	public static final String EXTRA_UNLOCKED = "unlocked";
	public static final String EXTRA_STEPS = "steps";

	private static final HashMap<String, Long> sBestScores = new HashMap<String, Long>();
	private static final ArrayList<String> sUnlocked = new ArrayList<String>();
	private static final HashMap<String, Integer> sSteps = new HashMap<String, Integer>();

	public static final class Leaderboards {
		/**
		 * Only a higher score replaces the stored best, while Play Games can rank a leaderboard so
		 * that lower scores are better.
		 */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = sBestScores.get(leaderboardId);
			if (client.isConnected() && (best == null || score > best)) {
				sBestScores.put(leaderboardId, score);
			}
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS")
					.putExtra(EXTRA_SCORES, new HashMap<String, Long>(sBestScores));
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			HashMap<String, Long> scores = new HashMap<String, Long>();
			if (sBestScores.containsKey(leaderboardId)) {
				scores.put(leaderboardId, sBestScores.get(leaderboardId));
			}
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
					.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId).putExtra(EXTRA_SCORES, scores);
		}
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String achievementId) {
			if (client.isConnected() && !sUnlocked.contains(achievementId)) {
				sUnlocked.add(achievementId);
			}
		}

		/**
		 * Steps keep adding up without limit and never unlock the achievement, whereas Play Games
		 * caps them at the achievement's total and unlocks it there.
		 */
		public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
			if (client.isConnected()) {
				Integer steps = sSteps.get(achievementId);
				sSteps.put(achievementId, (steps == null ? 0 : steps) + numSteps);
			}
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
					.putExtra(EXTRA_UNLOCKED, new ArrayList<String>(sUnlocked))
					.putExtra(EXTRA_STEPS, new HashMap<String, Integer>(sSteps));
		}
	}
}
