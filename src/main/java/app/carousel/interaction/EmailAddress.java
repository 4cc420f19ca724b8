package app.carousel.interaction;

public class EmailAddress {
    public final String localPart;
    public final String domain;
    public final String address;

    EmailAddress(String localPart, String domain) {
        this.localPart = localPart;
        this.domain = domain;
        // The address is fixed at construction from the two parts.
        this.address = localPart+"@"+domain;
    }
}
