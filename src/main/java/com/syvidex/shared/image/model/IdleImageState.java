/*
 * Stateless singleton idle value of ImagePickerAction with value-style equals, hashCode and
 * toString.
 */
package com.syvidex.shared.image.model;

public final class IdleImageState extends ImagePickerAction {

    public static final IdleImageState INSTANCE = new IdleImageState();

    /**
     * Private, so only this class creates instances; INSTANCE is the one it makes.
     */
    private IdleImageState() {
        super();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any IdleImageState equals any other, which agrees with the fixed hashCode below.
        if (!(other instanceof IdleImageState)) {
            return false;
        }
        IdleImageState state = (IdleImageState) other;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1864779618;
    }

    @Override
    public final String toString() {
        return "Idle";
    }
}
