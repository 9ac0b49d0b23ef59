package com.talrolio.mpos.sdk.card.connectors;

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest;
import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;
import com.talrolio.mpos.sdk.core.extensions.HexExtensionsKt;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a contactless card in the reader's field (a device). It answers each command
 * with the answers of the first command in its data file that starts the APDU; a command with
 * several answers gets them in turn, the last one again and again. A command the file does not
 * know gets 6A82 (not found). See stubs/card/contactless-card.txt.
 */
public final class CardStandIn implements CardConnector {

    private final Map<String, List<String>> answers = new LinkedHashMap<>();

    public CardStandIn(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && !line.startsWith("#")) {
                answers.computeIfAbsent(parts[0].toUpperCase(), key -> new ArrayList<>()).add(parts[1].toUpperCase());
            }
        }
    }

    /** The same card answering the command first with another answer. */
    public CardStandIn with(String command, String answer) {
        answers.computeIfAbsent(command.toUpperCase(), key -> new ArrayList<>()).add(0, answer.toUpperCase());
        return this;
    }

    @Override
    public ApduResponse<byte[], ?> execute(ApduRequest<?> request) {
        String apdu = ByteArrayExtensionsKt.toHexString(request.toByteArray());
        String answer = "6A82";
        for (Map.Entry<String, List<String>> entry : answers.entrySet()) {
            if (apdu.startsWith(entry.getKey())) {
                List<String> list = entry.getValue();
                answer = list.size() > 1 ? list.remove(0) : list.get(0);
                break;
            }
        }
        ApduResponse<byte[], ApduError> response = new ApduResponse<>();
        response.setContent(HexExtensionsKt.hexToByteArray(answer));
        return response;
    }
}
