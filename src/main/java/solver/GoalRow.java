/*
 * Goal row for a linear solver in which each variable carries a nine-slot vector instead of a
 * single coefficient. Slot 8 is compared first and slot 0 last, so higher slots dominate.
 * variables[0..size) lists the members, and inGoal on each Variable mirrors membership. pickPivot
 * chooses the entering variable from that list. updateFromRow substitutes a defining row into the
 * goal, using addVariable and removeVariable to keep the list and flags in step. helper is a
 * reusable cursor repointed at whichever member is being worked on.
 */
package solver;

import java.util.Arrays;

public final class GoalRow extends SolverRow {
    /**
     * Members are valid only in [0, size); the array starts with room for 128 and doubles when
     * full.
     */
    public Variable[] variables = new Variable[128];
    /**
     * Scratch array filled only inside addVariable's reorder block.
     */
    public Variable[] sortedVariables = new Variable[128];
    public int size = 0;
    /**
     * Its variable field is overwritten at each step instead of allocating a cursor per member.
     */
    public final VariableCursor helper;

    public GoalRow(SolverContext solverContext) {
        super(solverContext);
        this.helper = new VariableCursor(this, this);
    }

    /**
     * Returns the unmasked member whose vector is smallest when compared from slot 8 down, and its
     * highest non-zero slot is always negative. z is indexed by Variable.index, and true entries
     * are skipped. Returns null when the goal is empty, every member is masked, or no member leads
     * with a negative slot.
     */
    @Override
    public final Variable pickPivot(boolean[] z) {
        int i;
        int i2 = -1;
        // Example: A has slot 8 = 0 and slot 7 = -2, B has slot 8 = -1. A is taken first, then B
        // wins at slot 8 since -1 < 0, so B is returned.
        for (int i3 = 0; i3 < this.size; i3++) {
            Variable[] variableArr = this.variables;
            Variable variable = variableArr[i3];
            if (!z[variable.index]) {
                VariableCursor variableCursor = this.helper;
                variableCursor.variable = variable;
                if (i2 == -1) {
                    // First candidate: its highest non-zero strength must be negative
                    for (int i4 = 8; i4 >= 0; i4--) {
                        float f = variableCursor.variable.vector[i4];
                        // A positive or all-zero first candidate leaves i2 at -1, so the next
                        // unmasked member is tried as a first candidate again.
                        if (f > 0.0f) {
                            break;
                        }
                        if (f < 0.0f) {
                            i2 = i3;
                            break;
                        }
                    }
                } else {
                    // Later candidates replace the current pick when smaller at the highest differing strength
                    Variable variable2 = variableArr[i2];
                    i = 8;
                    do {
                        if (i >= 0) {
                            float f2 = variable2.vector[i];
                            float f3 = variableCursor.variable.vector[i];
                            if (f3 != f2) {
                                if (f3 < f2) {
                                    i2 = i3;
                                    break;
                                }
                                break;
                            }
                            i--;
                        }
                    } while (i >= 0);
                }
            }
        }
        if (i2 == -1) {
            return null;
        }
        return this.variables[i2];
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    /**
     * Substitutes solverRow into the goal. The goal's weight on the row's defined variable, its
     * vector, is spread onto each entry of the row, scaled by that entry's coefficient. A row with
     * no defined variable changes nothing.
     */
    @Override
    public final void updateFromRow(SolverSystem solverSystem, SolverRow solverRow, boolean z) {
        Variable variable = solverRow.variable;
        if (variable == null) {
            return;
        }
        RowVariables rowVariables = solverRow.rowVariables;
        int size = rowVariables.size();
        for (int i = 0; i < size; i++) {
            Variable variable2 = rowVariables.getVariable(i);
            float variableValue = rowVariables.getVariableValue(i);
            VariableCursor variableCursor = this.helper;
            variableCursor.variable = variable2;
            boolean z2 = variable2.inGoal;
            // The defined variable's vector is the multiplier for every entry in the row.
            float[] fArr = variable.vector;
            // Members already in the goal accumulate the scaled vector, and any slot whose
            // magnitude falls below 1e-4 is snapped to 0 to absorb float noise.
            if (z2) {
                boolean z3 = true;
                for (int i2 = 0; i2 < 9; i2++) {
                    float[] fArr2 = variableCursor.variable.vector;
                    float f = variableValue * fArr[i2];
                    fArr2[i2] = fArr2[i2] + f;
                    if (Math.abs(fArr2[i2]) < 1.0E-4f) {
                        variableCursor.variable.vector[i2] = 0.0f;
                    } else {
                        z3 = false;
                    }
                }
                // A member whose nine slots all snapped to zero leaves the goal. Example: y has
                // slot 8 = -2, the defined vector has slot 8 = 1 and the coefficient is 2, so -2 +
                // 2 = 0 and y is removed.
                if (z3) {
                    variableCursor.goal.removeVariable(variableCursor.variable);
                }
            } else {
                // A newcomer's vector is overwritten, not added to. Example: coefficient 2 with
                // defined slot 8 = 1 gives slot 8 = 2, small products snap to 0, and the variable
                // is then appended with inGoal set.
                for (int i3 = 0; i3 < 9; i3++) {
                    float f2 = fArr[i3];
                    if (f2 != 0.0f) {
                        float f3 = variableValue * f2;
                        if (Math.abs(f3) < 1.0E-4f) {
                            f3 = 0.0f;
                        }
                        variableCursor.variable.vector[i3] = f3;
                    } else {
                        variableCursor.variable.vector[i3] = 0.0f;
                    }
                }
                addVariable(variable2);
            }
            this.constant = (solverRow.constant * variableValue) + this.constant;
        }
        // The defined variable is now expressed through the row's entries, so it leaves the goal;
        // if it was not a member this does nothing.
        removeVariable(variable);
    }

    /**
     * Appends without checking for an existing entry, so callers add only variables whose inGoal
     * is false, as updateFromRow does. It then sets inGoal and registers this row on the variable.
     */
    public final void addVariable(Variable variable) {
        int i = this.size + 1;
        Variable[] variableArr = this.variables;
        // Growth doubles variables and rebuilds sortedVariables from the enlarged array at twice
        // that length, so the scratch array always has room for a full copy.
        if (i > variableArr.length) {
            Variable[] copyOf = Arrays.copyOf(variableArr, variableArr.length * 2);
            this.variables = copyOf;
            this.sortedVariables = Arrays.copyOf(copyOf, copyOf.length * 2);
        }
        // The field is read again because a resize may have replaced the array.
        Variable[] variableArr2 = this.variables;
        int i2 = this.size;
        variableArr2[i2] = variable;
        int i3 = i2 + 1;
        this.size = i3;
        if (i3 > 1 && variableArr2[i2].index > variable.index) {
            int i4 = 0;
            int i5;
            while (true) {
                i5 = this.size;
                if (i4 >= i5) {
                    break;
                }
                this.sortedVariables[i4] = this.variables[i4];
                i4++;
            }
            Arrays.sort(this.sortedVariables, 0, i5, new VariableComparator(this));
            for (int i6 = 0; i6 < this.size; i6++) {
                this.variables[i6] = this.sortedVariables[i6];
            }
        }
        variable.inGoal = true;
        variable.addRow(this);
    }

    /**
     * Finds the variable by identity, shifts later members down one place so their order is kept,
     * and clears inGoal. A non-member leaves both the list and its flag untouched.
     */
    public final void removeVariable(Variable variable) {
        for (int i = 0; i < this.size; i++) {
            if (this.variables[i] == variable) {
                for (int i2 = i; i2 < this.size - 1; i2++) {
                    Variable[] variableArr = this.variables;
                    int i3 = i2 + 1;
                    variableArr[i2] = variableArr[i3];
                }
                this.size--;
                variable.inGoal = false;
                return;
            }
        }
    }

    /**
     * Shows the constant, then every member through the cursor's own text form.
     */
    @Override
    public final String toString() {
        String str = " goal -> (" + this.constant + ") : ";
        for (int i = 0; i < this.size; i++) {
            Variable variable = this.variables[i];
            VariableCursor variableCursor = this.helper;
            variableCursor.variable = variable;
            str = str + variableCursor + " ";
        }
        return str;
    }
}
