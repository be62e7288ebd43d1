/*
 * Drives a client host one input line at a time and checks what its screen draws. The lines are
 * key codes, clicks and wheel turns at screen coordinates, typed text and chat commands. Every
 * line the host prints lands in the shared output list, and frame() keeps only the texts after the
 * last "-- frame" marker, each written as "x,y text", so the tests assert on exact positions. The
 * host and output live across all tests while files() rebuilds the structure files before each
 * one, so each test that needs the screen opens it first.
 */
package com.zalrira.nbtswitch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.client.ClientHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The screen at 854 x 480: the card's corner is at 262,112, the first row at y 186, the buttons at y 302.
class ClientScreenTest {
    /**
     * Shared with the host through output::add and cleared at the start of every frame() call.
     */
    private static final List<String> output = new ArrayList<>();
    private static ClientHost client;

    @BeforeAll
    static void start() throws Exception {
        // The "main" entrypoints run before the "client" ones, and both run before the host is
        // built, so whatever they register exists when it starts.
        StandInLoader.initialize("main");
        StandInLoader.initialize("client");
        client = new ClientHost(Path.of("."), output::add);
    }

    @BeforeEach
    void files() throws IOException {
        // Runs before each test; tower has three palette blocks and barn sits in a world save's
        // generated folder.
        Structures.reset();
        Structures.write("schematics/tower.nbt", "oak_planks", "stone", "glass");
        Structures.write("saves/w1/generated/minecraft/structures/barn.nbt", "stone");
    }

    // Runs the lines and returns the texts of the last frame, empty when no screen is open.
    private static List<String> frame(String... lines) {
        output.clear();
        for (String line : lines) client.line(line);
        // When the lines print several frames, only the texts after the last marker count.
        int start = output.lastIndexOf("-- frame");
        // The result is a subList view of output, so it must be read before the next frame()
        // clears the list, or reading it throws ConcurrentModificationException.
        return start < 0 ? List.of() : output.subList(start + 1, output.size());
    }

    private static List<String> open() {
        // Escape (GLFW 256) first, which the first test expects to leave no frame, then left Alt
        // (GLFW 342) to open the screen.
        return frame("key 256", "key 342");
    }

    private static long rows(List<String> frame) {
        // Each pair row draws one mark at x 400 (✔ or ✖ in the suggestion test), so counting those
        // marks counts rows.
        return frame.stream().filter(text -> text.startsWith("400,")).count();
    }

    private static String status(List<String> frame) {
        // The status line is the text at y 351; tests cut it with substring(8), which drops a
        // three-digit x and ",351 ".
        return frame.stream().filter(text -> text.contains(",351 ")).findFirst().orElse("");
    }

    @Test
    void leftAltOpensTheScreenInAWorld() {
        assertTrue(frame("key 256").isEmpty());
        // The title sits at 272,118, ten right and six down from the card corner.
        assertTrue(open().contains("272,118 🛠 Schematic Table - Create: EasyNBTs"));
    }

    @Test
    void theClientCommandOpensTheScreenOnTheNextTick() {
        frame("key 256");
        assertTrue(frame("/nbtswitch").contains("302,134 Select Schematic File:"));
    }

    @Test
    void theDropdownListsScrollsAndPicksStructureFiles() throws IOException {
        // Five more files beside tower and barn make the list longer than its five visible rows at
        // y 166 to 230, 16 apart, so it can scroll.
        for (int i = 1; i <= 5; i++) Structures.write("generated/minecraft/structures/part" + i + ".nbt", "stone");
        open();
        List<String> listed = frame("click 310 150").stream().filter(text -> text.matches("308,(166|182|198|214|230) .*")).toList();
        assertEquals(5, listed.size());
        List<String> scrolled = frame("scroll 310 200 -1").stream().filter(text -> text.matches("308,(166|182|198|214|230) .*")).toList();
        // One wheel step down moves the list by one row, so the new top is the old second;
        // substring(8) drops the "308,yyy " prefix.
        assertEquals(listed.get(1).substring(8), scrolled.get(0).substring(8));
        String picked = scrolled.get(2).substring(8);
        // y 200 falls in the third visible row, whose text is at 198; picking it shows the name at
        // 308,149 and closes the list.
        List<String> chosen = frame("click 310 200");
        assertTrue(chosen.contains("308,149 " + picked));
        assertFalse(chosen.stream().anyMatch(text -> text.startsWith("308,166 ")));
    }

    @Test
    void pairsAreAddedUpToFourAndRemovedDownToOne() {
        open();
        // Add at 310,310, on the button row at y 302, is pressed three times from one row to reach
        // four; a fourth press is ignored.
        assertEquals(4, rows(frame("click 310 310", "click 310 310", "click 310 310")));
        assertEquals(4, rows(frame("click 310 310")));
        // 545,190 is the first row's remove button; removal stops at one row.
        assertEquals(3, rows(frame("click 545 190")));
        assertEquals(1, rows(frame("click 545 190", "click 545 190")));
        assertEquals(1, rows(frame("click 545 190")));
    }

    @Test
    void templatesReplaceTheRowsInTurn() {
        open();
        // A second row is added first, so the template's two pairs fill rows at y 190 and 212,
        // with left text at x 306 and right text at 426.
        List<String> oak = frame("click 310 310", "click 390 310");
        assertEquals(2, rows(oak));
        assertTrue(oak.containsAll(List.of("306,190 oak_planks", "426,190 spruce_planks", "306,212 oak_log", "426,212 spruce_log")));
        assertTrue(status(oak).endsWith(" Template Loaded: Oak -> Spruce"));
        // Each click moves to the next template: Oak -> Spruce, the meme Dirt -> Flex, a stone ->
        // deepslate set, then Oak -> Spruce again, a cycle of three.
        assertTrue(status(frame("click 390 310")).endsWith(" Meme Template Loaded: Dirt -> Flex"));
        List<String> stone = frame("click 390 310");
        assertTrue(stone.containsAll(List.of("306,190 stone", "426,190 deepslate", "306,212 cobblestone", "426,212 cobbled_deepslate")));
        assertTrue(status(frame("click 390 310")).endsWith(" Template Loaded: Oak -> Spruce"));
    }

    @Test
    void suggestionsFollowTheTextAndAreTakenByTabClickAndWheel() {
        open();
        // 310,190 focuses the first row's left field; six Backspaces (GLFW 259) cut it to oak_,
        // which is marked invalid (✖) and lists matching ids below at y 207 and 219, 12 apart,
        // with ⇥ on the highlighted one.
        List<String> typed = frame("click 310 190", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259");
        assertTrue(typed.containsAll(List.of("306,190 oak_", "400,190 ✖", "306,207 ⇥ oak_planks", "306,219    oak_log")));
        // A wheel step down moves the highlight to the next suggestion.
        assertTrue(frame("scroll 310 210 -1").contains("306,207 ⇥ oak_log"));
        // Tab (GLFW 258) takes the highlighted suggestion, and the mark turns to ✔.
        assertTrue(frame("key 258").containsAll(List.of("306,190 oak_log", "400,190 ✔")));
        frame("key 259", "key 259", "key 259");
        // Three Backspaces turn oak_log back into oak_; y 233 is the third suggestion after 207
        // and 219, here oak_wood.
        List<String> clicked = frame("click 310 233");
        assertTrue(clicked.containsAll(List.of("306,190 oak_wood", "400,190 ✔")));
        // Typing one more letter makes the id invalid again.
        assertTrue(frame("type x").contains("400,190 ✖"));
    }

    @Test
    void executeRewritesTheChosenFileOrSaysWhatIsWrong() throws IOException {
        // A second tower.nbt under generated shares its name with the one in schematics; the
        // checks below expect only the schematics file to change.
        Structures.write("generated/minecraft/structures/tower.nbt", "stone");
        open();
        // 470,310 is Execute; with no file chosen it reports that first.
        assertEquals("Error: Select a valid NBT file!", status(frame("click 470 310")).substring(8));
        List<String> listed = frame("click 310 150");
        // The dropdown's ▲ at 540,149 is printed just before the visible rows, so the distance
        // from it is the tower row's index from 0; that row is clicked at 170 + 16 * row, inside
        // its text at 166 + 16 * row.
        int row = listed.indexOf(listed.stream().filter(text -> text.endsWith(" tower.nbt")).findFirst().orElseThrow()) - listed.indexOf("540,149 ▲") - 1;
        // Two added rows make three; the second gets stone -> deepslate, while the first row's
        // pair turns oak_planks into spruce_planks, as the palette check shows.
        frame("click 310 " + (170 + 16 * row), "click 310 310", "click 310 310", "click 310 212", "type stone", "click 430 212", "type deepslate");
        assertTrue(status(frame("click 470 310")).endsWith("Successfully updated tower.nbt"));
        assertEquals(List.of("minecraft:spruce_planks", "minecraft:deepslate", "minecraft:glass"), Structures.palette("schematics/tower.nbt"));
        assertEquals(List.of("minecraft:stone"), Structures.palette("generated/minecraft/structures/tower.nbt"));
        // The third row at y 234 gets an unknown id on its left, which stops Execute.
        assertEquals("Error: Invalid Block ID detected!", status(frame("click 310 234", "type nosuch", "click 430 234", "type stone", "click 470 310")).substring(8));
        // Two removals leave one row, and six Backspaces empty its left field, so no pair is left
        // to apply.
        frame("click 545 190", "click 545 190", "click 310 190", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259");
        assertEquals("Error: No replacements defined!", status(frame("click 470 310")).substring(8));
    }
}
