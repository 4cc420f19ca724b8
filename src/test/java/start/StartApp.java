package start;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start (not a test; tools/start.sh runs it): the app starts as on a phone and the screens it
 * reaches are printed. With -Dstart.email and -Dstart.password the sign-in form is filled in and
 * submitted, and the app is started a second time. -Dstart.images=a.jpg,b.png places those files
 * in the camera roll first. -Dstart.flags=NAME=VARIANT,... are the variants the server sends
 * (Core.variants); none is sent otherwise.
 */
@RunWith(PhoneRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        for (String flag : System.getProperty("start.flags", "").split(",")) {
            if (flag.contains("=")) {
                nativecore.Core.variants.put(flag.substring(0, flag.indexOf('=')), flag.substring(flag.indexOf('=') + 1));
                System.out.println("server flag: " + flag);
            }
        }
        List<File> images = new ArrayList<>();
        for (String path : System.getProperty("start.images", "").split(",")) {
            if (!path.isEmpty()) {
                images.add(new File(path));
            }
        }
        for (File placed : Phone.placeInCameraRoll(images)) {
            System.out.println("camera roll: " + placed);
        }
        Phone phone = new Phone();
        phone.launch();
        System.out.print(phone.describe());

        String email = System.getProperty("start.email");
        if (email != null) {
            phone.openSignInForm();
            phone.type("email", email);
            phone.type("password", System.getProperty("start.password", ""));
            phone.allowStorage();
            phone.tap("sign_in_button");
            System.out.println("-- signed in as " + email + " --");
            System.out.print(phone.describe());

            phone.launch();
            System.out.println("-- second start --");
            System.out.print(phone.describe());
        }
    }
}
