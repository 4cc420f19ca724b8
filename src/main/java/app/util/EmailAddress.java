/*
 * Holds an email's local part and domain, with the joined address built once in the constructor.
 */
package app.util;

public class EmailAddress {

    public final String localPart;
    public final String domain;
    public final String address;

    EmailAddress(String localPart, String domain) {
        super();

        this.localPart = localPart;
        this.domain = domain;
        this.address = localPart + "@" + domain;
    }

}
