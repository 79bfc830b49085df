/*
 * Applies a stored three-integer move to a player adapter target, passing first, second and third
 * to moveItems in that order.
 */
package app.dispatch;

import util.ValueConsumer;

public final class ThreeIntAction implements ValueConsumer {
    public final int first;
    public final int second;
    public final int third;

    public ThreeIntAction(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object target) {
        int value = this.third;
        ((PlayerAdapter) target).moveItems(this.first, this.second, value);
    }
}
