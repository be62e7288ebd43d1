/*
 * A client-side screen that rewrites block ids in a schematic file on disk. method_25426 centres a
 * fixed card, scans three working-directory folders for .nbt files and builds up to four
 * source/target rows, each with two boxes and a remove button. Each frame, method_25394 draws the
 * card, the rows and a validity mark beside each box. It also refills an autocomplete popup for
 * whichever box method_25370 reports, and draws the file dropdown over everything else. The key,
 * scroll and click handlers recompute the same popup and list geometry as the drawing code, so the
 * two must change together. Execute normalizes and validates the pairs, then passes them with the
 * chosen file's path to NbtSwitchEngine.processNbtFile.
 */
package com.zalrira.nbtswitch.client;

import com.zalrira.nbtswitch.NbtSwitchEngine;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class NbtSwitchScreen extends class_437 {

    /**
     * Top-left corner of the card, set in method_25426 so the 330 by 255 card is centred; every
     * other position is an offset from it, e.g. a 480 by 300 screen gives cardX 75 and cardY 22.
     */
    private int cardX;
    private int cardY;
    private static final int CARD_WIDTH = 330;
    private static final int CARD_HEIGHT = 255;

    /**
     * Display names in scan order; filePaths maps each of them to its file, and scanRecursive
     * fills both together so every listed name has a path.
     */
    private final List<String> schematicFiles = new ArrayList<>();
    private final Map<String, Path> filePaths = new HashMap<>();
    /**
     * An empty string means no file is chosen, and executeConversion refuses to run in that case.
     */
    private String selectedFile = "";
    private boolean isDropdownOpen = false;
    /**
     * Index of the first file shown in the open list; method_25401 keeps it between 0 and the file
     * count minus MAX_VISIBLE_ITEMS.
     */
    private int scrollOffset = 0;
    private static final int MAX_VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT = 16;
    /**
     * Set in method_25426 and read by the drawing, list, scroll and click code for the 250 by 18
     * dropdown button.
     */
    private int dropdownButtonX;
    private int dropdownButtonY;
    private static final int DROPDOWN_WIDTH = 250;

    /**
     * One source/target pair; the remove button's action holds this exact row object.
     */
    @Environment(EnvType.CLIENT)
    private static class ReplacementRow {
        class_342 sourceInput;
        class_342 targetInput;
        CreateButton removeButton;
    }

    /**
     * Kept across re-runs of method_25426; holds at most MAX_ROWS rows, and once seeded never
     * fewer than one, since removeRow keeps the last.
     */
    private final List<ReplacementRow> rows = new ArrayList<>();
    private CreateButton addRowButton;
    private CreateButton convertButton;
    private CreateButton presetsButton;
    private static final int MAX_ROWS = 4;

    // Tracks which TextField is currently focused to show autocompletion suggestions
    private class_342 activeBoxForSuggestions = null;
    /**
     * Refilled each frame by updateSuggestions for the focused box; accepting a suggestion clears
     * it, and the next frame rebuilds it from the box's new text.
     */
    private final List<String> currentSuggestions = new ArrayList<>();
    /**
     * Index of the first visible suggestion, which is also the highlighted one that Tab accepts.
     */
    private int suggestionScrollOffset = 0;
    private static final int MAX_VISIBLE_SUGGESTIONS = 5;
    /**
     * Popup width, never below 110 and widened to fit the longest current match.
     */
    private int suggestionBoxWidth = 110;

    /**
     * An empty message hides the status line; statusColor is plain RGB.
     */
    private String statusMessage = "";
    private int statusColor = 0xFFFFFF;

    public NbtSwitchScreen() {
        super(class_2561.method_43470("Create: EasyNBTs"));
    }

    /**
     * A flat button that draws its own box, border and label instead of the inherited look.
     */
    @Environment(EnvType.CLIENT)
    private static class CreateButton extends class_4185 {
        public CreateButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
            super(x, y, width, height, message, onPress, field_40754);
        }

        @Override
        public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
            // Draws nothing when field_22764 is false.
            if (!this.field_22764) return;
            boolean hovered = this.method_25367();

            // The three colours are picked from field_22763, which rebuildRowWidgets toggles:
            // false gives the dim set; otherwise hover picks the brighter one.
            int bgColor = !this.field_22763 ? 0xFF09121C : (hovered ? 0xFF1C344D : 0xFF0D1F30);
            int borderColor = !this.field_22763 ? 0xFF223344 : (hovered ? 0xFF00FFFF : 0xFF00E5FF);
            int textColor = !this.field_22763 ? 0xFF556677 : (hovered ? 0xFFFFFFFF : 0xFF00E5FF);

            graphics.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, bgColor);
            graphics.method_49601(this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, borderColor);
            // Label is centred across the width and placed (height - 8) / 2 down, e.g. 5 pixels on
            // an 18-pixel button.
            graphics.method_27534(class_310.method_1551().field_1772, this.method_25369(), this.method_46426() + this.field_22758 / 2, this.method_46427() + (this.field_22759 - 8) / 2, textColor);
        }
    }

    /**
     * Can run more than once on the same screen object; each run recentres, rescans and makes new
     * action buttons, while rows and their boxes are kept.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        this.cardX = (this.field_22789 - CARD_WIDTH) / 2;
        this.cardY = (this.field_22790 - CARD_HEIGHT) / 2;

        // Rescanning here means files added since the screen was last set up appear in the list.
        scanSchematics();

        this.dropdownButtonX = this.cardX + 40;
        this.dropdownButtonY = this.cardY + 32;

        // The action buttons share the line cardY + 190, below the fourth row, which ends at cardY
        // + 156.
        this.addRowButton = new CreateButton(this.cardX + 40, this.cardY + 190, 75, 18, class_2561.method_43470("+ Pair"), btn -> addRow("", ""));
        this.presetsButton = new CreateButton(this.cardX + 120, this.cardY + 190, 75, 18, class_2561.method_43470("Templates"), btn -> applyPreset());
        this.convertButton = new CreateButton(this.cardX + 200, this.cardY + 190, 90, 18, class_2561.method_43470("Execute"), btn -> executeConversion());

        // The first run seeds one default pair; later runs only re-place the kept rows and
        // register the new buttons.
        if (this.rows.isEmpty()) {
            addRow("oak_planks", "spruce_planks");
        } else {
            rebuildRowWidgets();
        }
    }

    /**
     * Counts presses; the remainder by 3 picks the template, so they rotate 0, 1, 2, 0 and so on.
     */
    private int presetCycle = 0;
    private void applyPreset() {
        // Clearing first makes the template replace all rows; the old widgets stay registered
        // until the first addRow calls rebuildRowWidgets.
        rows.clear();
        switch (presetCycle % 3) {
            case 0:
                addRow("oak_planks", "spruce_planks");
                addRow("oak_log", "spruce_log");
                statusMessage = "Template Loaded: Oak -> Spruce";
                break;
            case 1:
                addRow("dirt", "diamond_block");
                addRow("cobblestone", "ancient_debris");
                statusMessage = "Meme Template Loaded: Dirt -> Flex";
                break;
            case 2:
                addRow("stone", "deepslate");
                addRow("cobblestone", "cobbled_deepslate");
                statusMessage = "Template Loaded: Stone -> Deepslate";
                break;
        }
        presetCycle++;
        statusColor = 0x55FF55;
    }

    /**
     * Adds nothing past MAX_ROWS; boxes start at 0,0, take up to 128 characters, and are placed by
     * rebuildRowWidgets.
     */
    private void addRow(String defaultSource, String defaultTarget) {
        if (rows.size() >= MAX_ROWS) return;

        ReplacementRow row = new ReplacementRow();
        row.sourceInput = new class_342(this.field_22793, 0, 0, 110, 16, class_2561.method_43470("Source"));
        row.sourceInput.method_1880(128);
        row.sourceInput.method_1852(defaultSource);

        row.targetInput = new class_342(this.field_22793, 0, 0, 110, 16, class_2561.method_43470("Target"));
        row.targetInput.method_1880(128);
        row.targetInput.method_1852(defaultTarget);

        // The action captures the row object, so removal finds it by identity even after other
        // rows are removed and positions shift.
        row.removeButton = new CreateButton(0, 0, 18, 16, class_2561.method_43470("✕"), btn -> removeRow(row));

        rows.add(row);
        rebuildRowWidgets();
    }

    private void removeRow(ReplacementRow row) {
        // The last remaining row cannot be removed.
        if (rows.size() <= 1) return;
        rows.remove(row);
        rebuildRowWidgets();
    }

    private void rebuildRowWidgets() {
        // method_37067 drops every registered child, so the three action buttons are re-added here
        // before the rows, in list order.
        this.method_37067();

        this.method_37063(addRowButton);
        this.method_37063(presetsButton);
        this.method_37063(convertButton);

        int startY = this.cardY + 74;
        for (int i = 0; i < rows.size(); i++) {
            ReplacementRow row = rows.get(i);
            // Rows are 22 pixels apart from cardY + 74: row 0 at +74, row 3 at +140.
            int currentY = startY + (i * 22);

            row.sourceInput.method_46421(this.cardX + 40);
            row.sourceInput.method_46419(currentY);
            row.targetInput.method_46421(this.cardX + 160);
            row.targetInput.method_46419(currentY);
            row.removeButton.method_46421(this.cardX + 278);
            row.removeButton.method_46419(currentY);
            // Remove buttons are enabled only while more than one row exists, matching the guard
            // in removeRow.
            row.removeButton.field_22763 = rows.size() > 1;

            this.method_37063(row.sourceInput);
            this.method_37063(row.targetInput);
            this.method_37063(row.removeButton);
        }

        // Enabled only below MAX_ROWS, matching the guard in addRow.
        this.addRowButton.field_22763 = rows.size() < MAX_ROWS;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // TAB key accepts the highlighted suggestion
        if (keyCode == 258 && activeBoxForSuggestions != null && !currentSuggestions.isEmpty()) {
            // The highlighted suggestion is the first visible one; the min keeps the index inside
            // the list.
            int selectedIndex = Math.min(suggestionScrollOffset, currentSuggestions.size() - 1);
            activeBoxForSuggestions.method_1852(currentSuggestions.get(selectedIndex));
            currentSuggestions.clear();
            return true;
        }
        // Other keys go to the base class, so the boxes still receive typing.
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Called each frame for a focused box, so the list follows its text as it changes.
     */
    private void updateSuggestions(class_342 box) {
        // Switching boxes resets the scroll, so a new list starts at its top.
        if (activeBoxForSuggestions != box) {
            activeBoxForSuggestions = box;
            suggestionScrollOffset = 0;
        }

        currentSuggestions.clear();
        String query = box.method_1882().toLowerCase().trim();
        // Empty or whitespace-only text yields no suggestions, which hides the popup.
        if (query.isEmpty()) return;

        int maxWidth = 110;
        // Every id in class_7923.field_41175 is tested by prefix on its path or full form, and the
        // minecraft namespace is shown short; e.g. "oak_pl" matches minecraft:oak_planks and adds
        // "oak_planks".
        for (class_2960 id : class_7923.field_41175.method_10235()) {
            String path = id.method_12832();
            String full = id.toString();

            if (path.startsWith(query) || full.startsWith(query)) {
                String match = id.method_12836().equals("minecraft") ? path : full;
                currentSuggestions.add(match);

                // Width of the text with its marker, plus 16 pixels of padding.
                int textW = this.field_22793.method_1727("⇥ " + match) + 16;
                if (textW > maxWidth) {
                    maxWidth = textW;
                }
            }
        }
        this.suggestionBoxWidth = maxWidth;

        // After the list shrinks, the offset is pulled back to its last item, or to 0 when it is
        // empty.
        if (suggestionScrollOffset >= currentSuggestions.size()) {
            suggestionScrollOffset = Math.max(0, currentSuggestions.size() - 1);
        }
    }

    /**
     * Left empty; method_25394 paints its own full-screen gradient and card.
     */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_25296(0, 0, this.field_22789, this.field_22790, 0xD003070A, 0xE003070A);
        graphics.method_25294(this.cardX, this.cardY, this.cardX + CARD_WIDTH, this.cardY + CARD_HEIGHT, 0xFF0D1B2A);

        // timeOffset steps once every 45 ms and wraps at 16, the grid spacing, so the lines seem
        // to slide without jumping; at step 5 the vertical lines sit at cardX + 5, + 21, + 37 and
        // so on.
        long timeOffset = (System.currentTimeMillis() / 45) % 16;
        for (int x = (int) (this.cardX + timeOffset); x < this.cardX + CARD_WIDTH; x += 16) {
            // The strict bounds keep grid lines off the card's edge rows and columns, where the
            // border is drawn.
            if (x > this.cardX && x < this.cardX + CARD_WIDTH) {
                graphics.method_25294(x, this.cardY + 1, x + 1, this.cardY + CARD_HEIGHT - 1, 0x1500E5FF);
            }
        }
        for (int y = (int) (this.cardY + timeOffset); y < this.cardY + CARD_HEIGHT; y += 16) {
            if (y > this.cardY && y < this.cardY + CARD_HEIGHT) {
                graphics.method_25294(this.cardX + 1, y, this.cardX + CARD_WIDTH - 1, y + 1, 0x1500E5FF);
            }
        }

        graphics.method_49601(this.cardX, this.cardY, CARD_WIDTH, CARD_HEIGHT, 0xFF00E5FF);
        graphics.method_25294(this.cardX + 1, this.cardY + 1, this.cardX + CARD_WIDTH - 1, this.cardY + 20, 0xFF142436);
        graphics.method_51433(this.field_22793, "🛠 Schematic Table - Create: EasyNBTs", this.cardX + 10, this.cardY + 6, 0xFF00E5FF, false);

        graphics.method_51433(this.field_22793, "Select Schematic File:", this.cardX + 40, this.cardY + 22, 0xAAAAAA, false);
        graphics.method_51433(this.field_22793, "Source Block", this.cardX + 40, this.cardY + 62, 0xAAAAAA, false);
        graphics.method_51433(this.field_22793, "Target Block", this.cardX + 160, this.cardY + 62, 0xAAAAAA, false);

        // Registered widgets are drawn here; everything after this point lands on top of them.
        super.method_25394(graphics, mouseX, mouseY, delta);

        // Refresh suggestions for the focused box and draw validity markers next to each input
        for (ReplacementRow row : rows) {
            // Refreshing in the draw loop keeps suggestions in step with the focused box without
            // any key hook.
            if (row.sourceInput.method_25370()) {
                updateSuggestions(row.sourceInput);
            }
            if (row.targetInput.method_25370()) {
                updateSuggestions(row.targetInput);
            }

            // Marks sit 98 pixels into each 110-wide box and judge the raw text, green when
            // isValidBlockId accepts it and red otherwise.
            boolean srcValid = NbtSwitchEngine.isValidBlockId(row.sourceInput.method_1882());
            boolean tgtValid = NbtSwitchEngine.isValidBlockId(row.targetInput.method_1882());

            graphics.method_51433(this.field_22793, srcValid ? "✔" : "✖", row.sourceInput.method_46426() + 98, row.sourceInput.method_46427() + 4, srcValid ? 0x55FF55 : 0xFF5555, false);
            graphics.method_51433(this.field_22793, tgtValid ? "✔" : "✖", row.targetInput.method_46426() + 98, row.targetInput.method_46427() + 4, tgtValid ? 0x55FF55 : 0xFF5555, false);
        }

        // Render real-time pop-up suggestion dropdown menu directly above elements
        if (activeBoxForSuggestions != null && activeBoxForSuggestions.method_25370() && !currentSuggestions.isEmpty()) {
            graphics.method_51448().method_22903();
            // Push, translate and pop are paired so the raise applies only to the popup; 300 stays
            // below the 400 used for the file list.
            graphics.method_51448().method_46416(0.0F, 0.0F, 300.0F); // Pushes suggestion layer high up on Z-axis above cards

            int boxX = activeBoxForSuggestions.method_46426();
            int boxY = activeBoxForSuggestions.method_46427() + 18;

            // Up to five rows from the scroll offset, 12 pixels each plus 4 of padding, e.g. five
            // rows give a popHeight of 64.
            int visibleCount = Math.min(MAX_VISIBLE_SUGGESTIONS, currentSuggestions.size() - suggestionScrollOffset);
            int popHeight = visibleCount * 12 + 4;

            graphics.method_25294(boxX, boxY, boxX + this.suggestionBoxWidth, boxY + popHeight, 0xFF0A1520);
            graphics.method_49601(boxX, boxY, this.suggestionBoxWidth, popHeight, 0xFF00E5FF);

            for (int i = 0; i < visibleCount; i++) {
                int index = i + suggestionScrollOffset;
                String sug = currentSuggestions.get(index);
                int itemY = boxY + 3 + (i * 12);

                boolean isHovered = mouseX >= boxX && mouseX <= boxX + this.suggestionBoxWidth && mouseY >= itemY && mouseY < itemY + 12;

                if (isHovered) {
                    graphics.method_25294(boxX + 1, itemY - 1, boxX + this.suggestionBoxWidth - 1, itemY + 11, 0xFF1C2D3D);
                }
                // The item at the scroll offset gets the arrow marker; the others are padded with
                // spaces so their text lines up.
                graphics.method_51433(this.field_22793, (index == suggestionScrollOffset ? "⇥ " : "   ") + sug, boxX + 4, itemY, isHovered ? 0xFF00FFFF : index == suggestionScrollOffset ? 0xFF00E5FF : 0xAAAAAA, false);
            }

            if (currentSuggestions.size() > MAX_VISIBLE_SUGGESTIONS) {
                // Shown only when there are more than five items, which also keeps the divisor
                // above zero; with 20 items the bar is 16 tall, and at offset 15 barY is boxY +
                // 48, so its bottom meets the popup's.
                int barHeight = Math.max(4, (visibleCount * popHeight) / currentSuggestions.size());
                int barY = boxY + (suggestionScrollOffset * (popHeight - barHeight)) / (currentSuggestions.size() - MAX_VISIBLE_SUGGESTIONS);
                graphics.method_25294(boxX + this.suggestionBoxWidth - 3, barY, boxX + this.suggestionBoxWidth - 1, barY + barHeight, 0xFF00E5FF);
            }

            graphics.method_51448().method_22909();
        }

        if (!statusMessage.isEmpty()) {
            // Centred on the screen just above the card's bottom edge.
            graphics.method_25300(this.field_22793, statusMessage, this.field_22789 / 2, this.cardY + CARD_HEIGHT - 16, this.statusColor);
        }

        // The dropdown button is drawn after the widgets so it stays on top; its hit box, edges
        // included, is the same one method_25402 tests.
        boolean isHoveringDropdownBtn = mouseX >= dropdownButtonX && mouseX <= dropdownButtonX + DROPDOWN_WIDTH && mouseY >= dropdownButtonY && mouseY <= dropdownButtonY + 18;
        graphics.method_25294(dropdownButtonX, dropdownButtonY, dropdownButtonX + DROPDOWN_WIDTH, dropdownButtonY + 18, isHoveringDropdownBtn ? 0xFF1C2D3D : 0xFF0A1520);
        graphics.method_49601(dropdownButtonX, dropdownButtonY, DROPDOWN_WIDTH, 18, 0xFF00E5FF);

        String displayFile = selectedFile.isEmpty() ? "-- Choose Schematic --" : selectedFile;
        graphics.method_51433(this.field_22793, displayFile, dropdownButtonX + 6, dropdownButtonY + 5, 0xFFFFFF, false);
        graphics.method_51433(this.field_22793, isDropdownOpen ? "▲" : "▼", dropdownButtonX + DROPDOWN_WIDTH - 12, dropdownButtonY + 5, 0xFF00E5FF, false);

        // The open list is raised to 400 so it covers the suggestion popup.
        if (isDropdownOpen) {
            graphics.method_51448().method_22903();
            graphics.method_51448().method_46416(0.0F, 0.0F, 400.0F);
            renderDropdownList(graphics, mouseX, mouseY);
            graphics.method_51448().method_22909();
        }
    }

    /**
     * Draws the open list directly under the button, starting at the scroll offset.
     */
    private void renderDropdownList(class_332 graphics, int mouseX, int mouseY) {
        int dropdownX = dropdownButtonX;
        int dropdownY = dropdownButtonY + 18;

        // With no files only a placeholder is drawn; the click code skips an empty list, so clicks
        // on it fall through.
        if (schematicFiles.isEmpty()) {
            graphics.method_25294(dropdownX, dropdownY, dropdownX + DROPDOWN_WIDTH, dropdownY + 20, 0xFF0A1520);
            graphics.method_49601(dropdownX, dropdownY, DROPDOWN_WIDTH, 20, 0xFF00E5FF);
            graphics.method_51433(this.field_22793, "No .nbt files found", dropdownX + 6, dropdownY + 6, 0xFF5555, false);
            return;
        }

        // Same row count and height as the hit test in method_25402.
        int visibleCount = Math.min(MAX_VISIBLE_ITEMS, schematicFiles.size() - scrollOffset);
        int totalHeight = visibleCount * ITEM_HEIGHT;

        graphics.method_25294(dropdownX, dropdownY, dropdownX + DROPDOWN_WIDTH, dropdownY + totalHeight, 0xFF0A1520);
        graphics.method_49601(dropdownX, dropdownY, DROPDOWN_WIDTH, totalHeight, 0xFF00E5FF);

        for (int i = 0; i < visibleCount; i++) {
            int index = i + scrollOffset;
            String fileName = schematicFiles.get(index);
            int itemY = dropdownY + (i * ITEM_HEIGHT);

            boolean isHovered = mouseX >= dropdownX && mouseX <= dropdownX + DROPDOWN_WIDTH && mouseY >= itemY && mouseY < itemY + ITEM_HEIGHT;
            if (isHovered) {
                graphics.method_25294(dropdownX + 1, itemY + 1, dropdownX + DROPDOWN_WIDTH - 1, itemY + ITEM_HEIGHT - 1, 0xFF1C2D3D);
            }

            graphics.method_51433(this.field_22793, fileName, dropdownX + 6, itemY + 4, isHovered ? 0xFF00E5FF : 0xCCCCCC, false);
        }
    }

    /**
     * The suggestion popup scrolls only when the pointer is over it, while an open file list takes
     * the wheel anywhere; a positive verticalAmount moves up by one item.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (activeBoxForSuggestions != null && activeBoxForSuggestions.method_25370() && !currentSuggestions.isEmpty()) {
            int boxX = activeBoxForSuggestions.method_46426();
            int boxY = activeBoxForSuggestions.method_46427() + 18;

            int visibleCount = Math.min(MAX_VISIBLE_SUGGESTIONS, currentSuggestions.size() - suggestionScrollOffset);
            int popHeight = visibleCount * 12 + 4;

            if (mouseX >= boxX && mouseX <= boxX + this.suggestionBoxWidth && mouseY >= boxY && mouseY <= boxY + popHeight) {
                // Furthest offset that still fills the popup, e.g. 8 suggestions give 3.
                int maxScroll = Math.max(0, currentSuggestions.size() - MAX_VISIBLE_SUGGESTIONS);
                if (verticalAmount > 0) {
                    suggestionScrollOffset = Math.max(0, suggestionScrollOffset - 1);
                } else if (verticalAmount < 0) {
                    suggestionScrollOffset = Math.min(maxScroll, suggestionScrollOffset + 1);
                }
                return true;
            }
        }

        // Takes the wheel from anywhere on screen; e.g. 12 files allow offsets 0 to 7.
        if (this.isDropdownOpen && !schematicFiles.isEmpty()) {
            int maxScroll = Math.max(0, schematicFiles.size() - MAX_VISIBLE_ITEMS);
            if (verticalAmount > 0) {
                scrollOffset = Math.max(0, scrollOffset - 1);
            } else if (verticalAmount < 0) {
                scrollOffset = Math.min(maxScroll, scrollOffset + 1);
            }
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; other buttons go straight to the base class.
        if (button == 0) {
            // Clicks are checked top layer first: the open list, which is drawn over the
            // suggestions, then the suggestions, then the dropdown button.
            if (isDropdownOpen && !schematicFiles.isEmpty()) {
                int dropdownX = dropdownButtonX;
                int dropdownY = dropdownButtonY + 18;
                int visibleCount = Math.min(MAX_VISIBLE_ITEMS, schematicFiles.size() - scrollOffset);
                int totalHeight = visibleCount * ITEM_HEIGHT;

                if (mouseX >= dropdownX && mouseX <= dropdownX + DROPDOWN_WIDTH && mouseY >= dropdownY && mouseY < dropdownY + totalHeight) {
                    // Row under the pointer, e.g. 20 pixels below the list top is row 1, which is
                    // file scrollOffset + 1.
                    int clickedRow = (int) ((mouseY - dropdownY) / ITEM_HEIGHT);
                    int clickedIndex = clickedRow + scrollOffset;

                    if (clickedIndex >= 0 && clickedIndex < schematicFiles.size()) {
                        this.selectedFile = schematicFiles.get(clickedIndex);
                        this.isDropdownOpen = false;
                        return true;
                    }
                }
            }

            // Click on suggestion list item elements directly above boxes
            if (activeBoxForSuggestions != null && activeBoxForSuggestions.method_25370() && !currentSuggestions.isEmpty()) {
                int boxX = activeBoxForSuggestions.method_46426();
                int boxY = activeBoxForSuggestions.method_46427() + 18;

                int visibleCount = Math.min(MAX_VISIBLE_SUGGESTIONS, currentSuggestions.size() - suggestionScrollOffset);
                int popHeight = visibleCount * 12 + 4;

                if (mouseX >= boxX && mouseX <= boxX + this.suggestionBoxWidth && mouseY >= boxY && mouseY <= boxY + popHeight) {
                    // Items are drawn from boxY + 3 in 12-pixel steps, so subtracting 2 aligns the
                    // bands; a click at boxY + 15 gives 13 / 12 = 1, the second visible item.
                    int clickedIdx = (int) ((mouseY - boxY - 2.0) / 12.0) + suggestionScrollOffset;
                    if (clickedIdx >= 0 && clickedIdx < currentSuggestions.size()) {
                        activeBoxForSuggestions.method_1852(currentSuggestions.get(clickedIdx));
                        currentSuggestions.clear();
                        return true;
                    }
                }
            }

            // The button toggles the list; any other left click closes it but still goes on to the
            // base class, so clicking a box both closes the list and reaches the box.
            if (mouseX >= dropdownButtonX && mouseX <= dropdownButtonX + DROPDOWN_WIDTH && mouseY >= dropdownButtonY && mouseY <= dropdownButtonY + 18) {
                this.isDropdownOpen = !this.isDropdownOpen;
                return true;
            } else {
                this.isDropdownOpen = false;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    private void executeConversion() {
        // Refuses when nothing is chosen or the chosen name has no path in filePaths.
        if (selectedFile.isEmpty() || !filePaths.containsKey(selectedFile)) {
            this.statusMessage = "Error: Select a valid NBT file!";
            this.statusColor = 0xFF5555;
            return;
        }

        Map<String, String> replacements = new HashMap<>();
        for (ReplacementRow row : rows) {
            // Normalized ids are used for validation and the map, while the blank check below
            // reads the raw text.
            String src = NbtSwitchEngine.normalizeBlockId(row.sourceInput.method_1882());
            String tgt = NbtSwitchEngine.normalizeBlockId(row.targetInput.method_1882());

            // A row with either side blank is skipped rather than treated as an
            // error.
            if (row.sourceInput.method_1882().isBlank() || row.targetInput.method_1882().isBlank()) continue;

            // One invalid row stops the whole run before any file is touched.
            if (!NbtSwitchEngine.isValidBlockId(src) || !NbtSwitchEngine.isValidBlockId(tgt)) {
                this.statusMessage = "Error: Invalid Block ID detected!";
                this.statusColor = 0xFF5555;
                return;
            }

            // Duplicate sources collapse: HashMap.put keeps the later row's target.
            replacements.put(src, tgt);
        }

        if (replacements.isEmpty()) {
            this.statusMessage = "Error: No replacements defined!";
            this.statusColor = 0xFF5555;
            return;
        }

        Path filePath = filePaths.get(selectedFile);
        // The engine's boolean result alone chooses the success or failure message.
        boolean success = NbtSwitchEngine.processNbtFile(filePath, replacements);

        if (success) {
            this.statusMessage = "Successfully updated " + selectedFile;
            this.statusColor = 0x55FF55;
        } else {
            this.statusMessage = "Failed to modify NBT file!";
            this.statusColor = 0xFF5555;
        }
    }

    /**
     * Paths are relative to the working directory, and folders that don't exist are skipped;
     * clearing first keeps repeated scans from duplicating entries.
     */
    private void scanSchematics() {
        schematicFiles.clear();
        filePaths.clear();

        List<File> searchDirs = Arrays.asList(
                new File("schematics"),
                new File("generated"),
                new File("saves")
        );

        for (File dir : searchDirs) {
            if (dir.exists()) {
                scanRecursive(dir);
            }
        }
    }

    private void scanRecursive(File dir) {
        // listFiles gives null when the path is not a readable directory or an I/O error occurs,
        // so that folder is skipped.
        File[] files = dir.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (file.isDirectory()) {
                scanRecursive(file);
            } else if (file.getName().endsWith(".nbt")) {
                // A name that another folder already holds is listed by its path, so each
                // entry keeps its own file.
                String name = filePaths.containsKey(file.getName()) ? file.getPath() : file.getName();
                // For example, the first house.nbt found is listed as "house.nbt" and a later one
                // under its relative path; which comes first depends on folder order and listFiles
                // order.
                schematicFiles.add(name);
                filePaths.put(name, file.toPath());
            }
        }
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
}
