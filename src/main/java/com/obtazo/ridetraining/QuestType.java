package com.obtazo.ridetraining;

/** The kinds of activity a daily quest can target. */
public enum QuestType {
    RIDE_DISTANCE,
    BATTLE,
    HEAL,
    FEED_BERRY
}
