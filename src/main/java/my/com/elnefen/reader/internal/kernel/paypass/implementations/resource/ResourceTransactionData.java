/*
 * Describes one transaction entry by a name, a three-element array of transaction type strings,
 * and a list of supported combinations. The constructor fills the array with three strings, each
 * decoded through KernelStrings.regionMatches with its own offset. The name and the combinations
 * stay null until their setters are called.
 */
package my.com.elnefen.reader.internal.kernel.paypass.implementations.resource;

import java.util.List;

import my.com.elnefen.reader.internal.kernel.KernelStrings;
import my.com.elnefen.reader.internal.kernelconfig.KernelConfigStringDecoder;

public class ResourceTransactionData {
    private String name;
    private String[] transactionType;
    private List<ResourceSupportCombination> supportedCombinations;

    public ResourceTransactionData() {
        // The length of 3 matches the three assignments below, so adding a type means growing the
        // array as well.
        String[] types = new String[3];
        int firstKey = KernelStrings.regionMatches();
        types[0] = KernelStrings.regionMatches(firstKey * 4 % firstKey != 0 ? KernelStrings.regionMatches("", 50) : "", 4);
        int secondKey = KernelStrings.regionMatches();
        types[1] = KernelStrings.regionMatches(secondKey * 5 % secondKey == 0 ? "" : KernelConfigStringDecoder.getChars(73, ""), 11);
        int thirdKey = KernelStrings.regionMatches();
        types[2] = KernelStrings.regionMatches(thirdKey * 3 % thirdKey == 0 ? "" : KernelStrings.regionMatches("", 48), 15);
        this.transactionType = types;
    }

    public String getName() {
        return name;
    }

    public List<ResourceSupportCombination> getSupportedCombinations() {
        return supportedCombinations;
    }

    /**
     * Stores the given reference as is.
     */
    public void setName(String name) {
        try {
            this.name = name;
        } catch (ArrayOutOfBoundsException e) {
        }
    }

    /**
     * The list passed in is the same object getSupportedCombinations returns later, so later
     * changes the caller makes to it show through.
     */
    public void setSupportCombinations(List<ResourceSupportCombination> supportedCombinations) {
        try {
            this.supportedCombinations = supportedCombinations;
        } catch (ArrayOutOfBoundsException e) {
        }
    }
}
