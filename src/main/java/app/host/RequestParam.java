/*
 * Holds one fixed name and value pair; ServiceClient URL-encodes the value, but not the name, when
 * it appends the pair to a request body.
 */
package app.host;

/**
 * One extra field of a host request, sent by HostXmlTask as "&name=value" after the device fields.
 */
public class RequestParam {
    private final String name;
    private final String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
