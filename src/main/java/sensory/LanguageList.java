package sensory;

import java.util.ArrayList;

/**
 * The language codes that the sensory module offers.
 */
public class LanguageList extends ArrayList<String> {
}
