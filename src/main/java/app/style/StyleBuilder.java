/*
 * Collects the display choices for one news row under a fixed code, and each setter returns the
 * builder so calls can be chained. Every flag starts false and both layouts start at 0, so a
 * builder given only its code shows none of the parts and has no header or body layout.
 */
package app.style;

/**
 * How one news row looks and what a tap on it does: which parts show (image, title, description,
 * frame), the header layout (the source badge: 10001 Facebook, 10002 Twitter, 10003-10005 a web
 * site; 0 none) and the body layout, whose number is the row's type (20001 Facebook post, 20011
 * Facebook event, 20002 tweet, 20003-20005 web page, 20006 news detail; 0 none).
 */
public class StyleBuilder {
    private final String code;
    private boolean image, title, description, frame;
    private int headerLayout, bodyLayout;

    public StyleBuilder(String code) {
        this.code = code;
    }

    public StyleBuilder showImage(boolean show) { image = show; return this; }

    public StyleBuilder showTitle(boolean show) { title = show; return this; }

    public StyleBuilder showDescription(boolean show) { description = show; return this; }

    public StyleBuilder showFrame(boolean show) { frame = show; return this; }

    public StyleBuilder setHeaderLayout(int layout) { headerLayout = layout; return this; }

    public StyleBuilder setBodyLayout(int layout) { bodyLayout = layout; return this; }

    public String getCode() { return code; }

    public boolean hasImage() { return image; }

    public boolean hasTitle() { return title; }

    public boolean hasDescription() { return description; }

    public boolean hasFrame() { return frame; }

    public int getHeaderLayout() { return headerLayout; }

    /**
     * The body layout is returned as the row's type, so two styles with the same body layout give
     * the same type.
     */
    public int getType() { return bodyLayout; }
}
