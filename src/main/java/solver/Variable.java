/*
 * A solver variable: an index, an optional name, a type, a nine-slot vector used while it sits in
 * a goal row, and the rows that reference it. rows holds rowCount entries with no duplicates,
 * maintained by addRow and removeRow. setFinalValue and updateRows push a change into every
 * referencing row and then drop them all by zeroing rowCount. reset returns the object to blank
 * defaults.
 */
package solver;

import androidx.constraintlayout.core.SolverVariable$Type;

import java.util.Arrays;

public final class Variable implements Comparable {
    public String name;
    public boolean inGoal;
    public SolverVariable$Type type;
    /**
     * Per-slot weights read and written by GoalRow; slot 8 is compared first there.
     */
    public final float[] vector;
    public float value;
    /**
     * -1 until assigned; compareTo and toString both read it.
     */
    public int index;
    public int definitionId;
    public int flags;
    public boolean isConstant;
    public final float[] tempVector = new float[9];
    /**
     * Starts with room for 16 rows and doubles when full.
     */
    public SolverRow[] rows = new SolverRow[16];
    public int rowCount = 0;
    public int usageCount = 0;

    public Variable(String str, SolverVariable$Type solverVariable$Type) {
        float[] fArr = new float[9];
        this.vector = fArr;
        this.index = -1;
        this.definitionId = -1;
        this.flags = 0;
        this.isConstant = false;
        this.name = str;
        this.type = solverVariable$Type;
    }

    /**
     * A row already present (by identity) is ignored, so each row appears at most once.
     */
    public final void addRow(SolverRow solverRow) {
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == solverRow) {
                return;
            }
        }
        SolverRow[] solverRowArr = this.rows;
        int i2 = this.rowCount;
        // When the array is full it is doubled before the append, e.g. the 17th row grows it from
        // 16 to 32.
        if (i2 >= solverRowArr.length) {
            this.rows = Arrays.copyOf(solverRowArr, solverRowArr.length * 2);
        }
        SolverRow[] solverRowArr2 = this.rows;
        int i3 = this.rowCount;
        solverRowArr2[i3] = solverRow;
        this.rowCount = i3 + 1;
    }

    /**
     * Searches by identity and shifts later rows down one place, keeping their order; an absent
     * row leaves the list unchanged.
     */
    public final void removeRow(SolverRow solverRow) {
        int i = this.rowCount;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.rows[i2] == solverRow) {
                for (int i3 = i2; i3 < i - 1; i3++) {
                    SolverRow[] solverRowArr = this.rows;
                    int i4 = i3 + 1;
                    solverRowArr[i3] = solverRowArr[i4];
                }
                this.rowCount--;
                return;
            }
        }
    }

    /**
     * Row slots in use are set to null and the vector zeroed, and type becomes UNKNOWN rather than
     * the type given at construction.
     */
    public final void reset() {
        this.name = null;
        this.type = SolverVariable$Type.UNKNOWN;
        this.flags = 0;
        this.index = -1;
        this.definitionId = -1;
        this.value = 0.0f;
        this.isConstant = false;
        int i = this.rowCount;
        for (int i2 = 0; i2 < i; i2++) {
            this.rows[i2] = null;
        }
        this.rowCount = 0;
        this.usageCount = 0;
        this.inGoal = false;
        Arrays.fill(this.vector, 0.0f);
    }

    /**
     * Orders by index. Example: index 3 against 5 gives -2, so the first sorts before the second.
     */
    @Override
    public final int compareTo(Object obj) {
        return this.index - ((Variable) obj).index;
    }

    /**
     * Fixes the value and marks the variable constant, then lets each referencing row update
     * itself from it. The loop count is read once before the loop, and afterwards the row list is
     * emptied.
     */
    public final void setFinalValue(SolverSystem solverSystem, float f) {
        this.value = f;
        this.isConstant = true;
        int i = this.rowCount;
        this.definitionId = -1;
        for (int i2 = 0; i2 < i; i2++) {
            this.rows[i2].updateFromFinalVariable(solverSystem, this, false);
        }
        this.rowCount = 0;
    }

    /**
     * Each referencing row substitutes solverRow through its own updateFromRow, then the row list
     * is emptied. In a GoalRow this replaces the row's defined variable with the row's entries.
     */
    public final void updateRows(SolverSystem solverSystem, SolverRow solverRow) {
        int i = this.rowCount;
        for (int i2 = 0; i2 < i; i2++) {
            this.rows[i2].updateFromRow(solverSystem, solverRow, false);
        }
        this.rowCount = 0;
    }

    @Override
    public final String toString() {
        if (this.name != null) {
            return "" + this.name;
        }
        return "" + this.index;
    }

    // The name argument is not stored by this constructor
    public Variable(SolverVariable$Type solverVariable$Type, String str) {
        float[] fArr = new float[9];
        this.vector = fArr;
        this.index = -1;
        this.definitionId = -1;
        this.flags = 0;
        this.isConstant = false;
        this.type = solverVariable$Type;
    }
}
