/*
 * Callback contract whose implementations populate the RDSwipeMenu passed to create.
 */
package rd.uikit.swipemenulistview;

public interface RDSwipeMenuCreator {

    void create(RDSwipeMenu menu);
}
