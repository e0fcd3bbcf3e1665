// Stand-in for Material Components' SwipeDismissBehavior (outside code): its drag helper is a.
package com.google.android.material.behavior;

import dragging.DragHelper;

public class SwipeDismissBehavior {
    public DragHelper a;
}
