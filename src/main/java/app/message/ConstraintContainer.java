/*
 * Constraint widget holding a fixed-capacity child array, of which only the first childCount
 * entries count. collect adds each child to the group's widget list once, then gathers each
 * child's dependents for the given orientation.
 */
package app.message;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import grouping.DependentFinder;
import grouping.DependentGroup;

import java.util.ArrayList;

public class ConstraintContainer extends ConstraintWidget {
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    public final void collect(int orientation, DependentGroup group, ArrayList arrayList) {
        for (int index = 0; index < this.childCount; index++) {
            ConstraintWidget constraintWidget = this.children[index];
            ArrayList<ConstraintWidget> widgets = group.widgets;
            if (!widgets.contains(constraintWidget)) {
                widgets.add(constraintWidget);
            }
        }
        // The second pass runs only after every child has been added to the group.
        for (int index = 0; index < this.childCount; index++) {
            DependentFinder.gatherDependents(this.children[index], orientation, arrayList, group);
        }
    }

    public void reset() {
    }
}
