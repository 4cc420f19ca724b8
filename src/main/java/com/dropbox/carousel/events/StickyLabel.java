package com.dropbox.carousel.events;

import app.util.MathUtils;
import app.util.Preconditions;

/**
 * Represents a label for one end of the timeline - a label either appears on the left edge of
 * the screen, or on the right edge of the screen, but not both.
 */
class StickyLabel {
    final SpeedScroller scroller;
    private LabelState state;
    private ScrollLabel label;
    /**
     * Label text width in px, measured lazily. show() and reset() clear it.
     */
    private Integer cachedWidth;
    private final LabelSide type;
    // x position of the label on screen
    private float position;

    StickyLabel(SpeedScroller scroller, LabelSide type) {
        this.scroller = scroller;
        // update() does nothing visible until show() assigns a label.
        this.state = LabelState.DISABLED;
        this.cachedWidth = null;
        this.type = type;
    }

    /**
     * Moves a visible label by the scrolled distance, and makes an invisible label visible
     * once it should be shown.
     */
    public void update(int distancePastEdge, ScrollLabel candidateLabel) {
        switch (type) {
            case LEFT:
                // Bounds are computed before the state is checked, so label must be non-null
                // whenever update() runs, even while DISABLED. Example: width 40 and
                // leftEdgeOffset 10 give bounds of -20 to 30. Odd widths round down when halved.
                float leftMinPosition = -1 * (getLabelWidth() / 2);
                float leftMaxPosition = scroller.leftEdgeOffset + getLabelWidth() / 2;
                switch (state) {
                case DISABLED:
                    // do nothing here
                    break;
                case INVISIBLE:
                    // When scrolling left, the label appears at its minimum position.
                    if (distancePastEdge < 0) {
                        if (candidateLabel == null) {
                            position = leftMinPosition;
                            state = LabelState.VISIBLE;
                        } else {
                            // Only show the label once the candidate label is far enough in,
                            // and the label itself has left the screen.
                            float leftActivationThreshold = this.scroller.getWidth() * 0.25f;
                            float candidateLabelX = scroller.labelX(candidateLabel);
                            float labelX = scroller.labelX(label);

                            // Example: on an 800 px view the candidate must be at x 200 or more.
                            if (candidateLabelX >= leftActivationThreshold && labelX + leftMaxPosition < 0) {
                                position = leftMinPosition;
                                state = LabelState.VISIBLE;
                            }
                        }
                    }
                    break;
                case VISIBLE:
                    // If the label is visible, it moves with the scroll, but stays within
                    // its bounds.
                    position = MathUtils.clamp(position - distancePastEdge,
                                               leftMinPosition,
                                               leftMaxPosition);
                    break;
                default:
                    Preconditions.fail("Unhandled StickyLabelState: " + state);
                    break;
                }
                break;
            case RIGHT:
                // Example: width 800, rightEdgeOffset 10 and label width 40 give bounds of 770 to
                // 820.
                float rightMinPosition = scroller.getWidth() - scroller.rightEdgeOffset - getLabelWidth() / 2;
                float rightMaxPosition = scroller.getWidth() + getLabelWidth() / 2;
                switch (state) {
                case DISABLED:
                    // do nothing here
                    break;
                case INVISIBLE:
                    // This mirrors the left side, so only a positive distance past the edge can
                    // reveal this label.
                    if (distancePastEdge > 0) {
                        // When scrolling right, the label appears at its maximum position.
                        if (candidateLabel == null) {
                            position = rightMaxPosition;
                            state = LabelState.VISIBLE;
                        } else {
                            // Only show the label once the candidate label is far enough in,
                            // and the label itself has left the screen.
                            float rightActiationThreshold = this.scroller.getWidth() * 0.75f;
                            float candidateLabelX = scroller.labelX(candidateLabel);
                            float labelX = scroller.labelX(label);

                            // Example: on an 800 px view the candidate must be at x 600 or less.
                            if (candidateLabelX <= rightActiationThreshold
                                    && labelX - rightMaxPosition > 0) {
                                position = rightMaxPosition;
                                state = LabelState.VISIBLE;
                            }
                        }
                    }
                    break;
                case VISIBLE:
                    // If the label is visible, it moves with the scroll, but stays within
                    // its bounds.
                    position = MathUtils.clamp(position - distancePastEdge,
                                               rightMinPosition,
                                               rightMaxPosition);
                    break;
                default:
                    Preconditions.fail("Unhandled StickyLabelState: " + state);
                    break;
                }
                break;
            default:
                Preconditions.fail("Unexpected StickyLabelType: " + type);
                break;
        }
    }

    public boolean isVisible() {
        return state == LabelState.VISIBLE;
    }

    public boolean isEnabled() {
        return state != LabelState.DISABLED;
    }

    public ScrollLabel getLabel() {
        return label;
    }

    /**
     * update() must not run again until show() supplies a new label, since the width measure reads
     * label.
     */
    public void reset() {
        state = LabelState.DISABLED;
        label = null;
        cachedWidth = null;
    }

    /**
     * A new label starts INVISIBLE, and update() decides when it appears. The cached width is
     * cleared because the text may differ.
     */
    public void show(ScrollLabel newLabel) {
        state = LabelState.INVISIBLE;
        label = newLabel;
        cachedWidth = null;
    }

    /**
     * Position is only kept up to date while VISIBLE, so reading it in any other state fails the
     * check.
     */
    public float getPosition() {
        Preconditions.checkTrue(isVisible());
        return position;
    }

    /**
     * This uses the scroller's shared rect, so every measurement overwrites labelBounds.
     */
    private int getLabelWidth() {
        if (cachedWidth == null) {
            scroller.labelPaint.getTextBounds(label.text, 0, label.text.length(),
                    scroller.labelBounds);
            cachedWidth = scroller.labelBounds.width();
        }
        return cachedWidth;
    }

}
