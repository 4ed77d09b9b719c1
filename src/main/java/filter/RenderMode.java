package filter;

/** How FilterEngine renders: NORMAL draws the filter's result as it is. */
public enum RenderMode {
    NORMAL
}
