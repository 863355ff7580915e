/*
 * Process-wide static state for a panel: toggleExpanded flips the expanded flag, and setBounds
 * stores the last rectangle so isInside can hit-test the mouse until clearBounds invalidates it.
 */
package com.obtazo.ridetraining;

public final class RideTrainingPanelState {
    private static boolean expanded = false;
    private static boolean boundsValid = false;
    private static int x;
    private static int y;
    private static int width;
    private static int height;

    private RideTrainingPanelState() {}

    public static boolean isExpanded() {
        return expanded;
    }

    public static void toggleExpanded() {
        expanded = !expanded;
    }

    public static void setBounds(int x, int y, int width, int height) {
        RideTrainingPanelState.x = x;
        RideTrainingPanelState.y = y;
        RideTrainingPanelState.width = width;
        RideTrainingPanelState.height = height;
        boundsValid = true;
    }

    public static void clearBounds() {
        boundsValid = false;
    }

    /**
     * All edges count as inside: with x 10 and width 100, mouseX from 10 through 110 passes, and
     * everything fails before setBounds is called.
     */
    public static boolean isInside(double mouseX, double mouseY) {
        return boundsValid
            && mouseX >= x
            && mouseX <= x + width
            && mouseY >= y
            && mouseY <= y + height;
    }
}
