package dalnoria.db1150200.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens a file for reading line by line.
 */
public class FileLines {
    public static LineCursor openLines(File file) throws IOException {
        return new LineCursor(new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8")));
    }
}
