package rd.uikit.swipemenulistview;

/**
 * 侧滑菜单，由 RDSwipeMenuCreator.create 填充
 */
public class RDSwipeMenu {
}
