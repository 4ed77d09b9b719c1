/*
 * Lets the user build a new named collection of lexicon options, or edit an existing one, by
 * choosing a type and picking options grouped into sorts. The launch intent decides the path: a
 * serialized collection means editing, while a name and mode mean creating. The chosen type's
 * organizations give the sorts, and each sort is wrapped in a LexiconCollectionSort holding its
 * options and its selected subset. The flat selectedOptions list is always rebuilt from those sort
 * selections by refreshSelectedOptions, which also drives the save button. Saving writes a fresh
 * collection and removes the edited original.
 */
package com.dranonix.art.generator.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranonix.art.generator.bean.lexicon.LexiconCollection;
import com.dranonix.art.generator.bean.lexicon.LexiconCollectionSort;
import com.dranonix.art.generator.bean.lexicon.LexiconOption;
import com.dranonix.art.generator.bean.lexicon.LexiconOrganization;
import com.dranonix.art.generator.bean.lexicon.LexiconSort;
import com.dranonix.art.generator.bean.lexicon.LexiconType;
import com.dranonix.art.generator.databinding.DreamLexiconCollectionBinding;
import com.dranonix.art.generator.dialog.SwitchSubjectDialog;
import com.dranonix.art.generator.dialog.CollectionNameDialog;
import com.dranonix.art.generator.manager.LexiconManager;
import com.dranonix.art.generator.manager.LexiconCollectionManager;
import com.dranonix.art.generator.view.adapter.LexiconOptionAdapter;
import com.dranonix.art.generator.view.adapter.LexiconTypeAdapter;
import com.dranonix.art.generator.view.adapter.LexiconSortAdapter;
import app.tracking.EventTracker;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DreamLexiconCollectionActivity extends AppCompatActivity {

    private DreamLexiconCollectionBinding binding;
    /**
     * Non-null only when editing; it also makes saveCollection remove the original before adding
     * the new one.
     */
    private LexiconCollection collection;
    /**
     * 1 picks the main type list; any other value picks the alternate types.
     */
    private int mode;
    private String collectionName;
    /**
     * The option adapter holds this same list instance, so it is only changed in place (clear,
     * addAll) and never reassigned.
     */
    private List<LexiconOption> selectedOptions = new ArrayList<>();
    private List<LexiconType> lexiconTypes;
    private LexiconType lexiconType;
    private List<LexiconSort> lexiconSorts;
    private LexiconOptionAdapter optionAdapter;
    private LexiconTypeAdapter typeAdapter;
    private LexiconSortAdapter sortAdapter;
    /**
     * Shared with the sort adapter; selectType clears and refills it in place.
     */
    private List<LexiconCollectionSort> sortItems = new ArrayList<>();

    /**
     * Edit entry point: onCreate reads the collection back from the "lexiconCollection" extra and
     * takes mode and name from it.
     */
    public static void start(Context context, LexiconCollection lexiconCollection) {
        Intent intent = new Intent(context, DreamLexiconCollectionActivity.class);
        intent.putExtra("lexiconCollection", lexiconCollection);
        context.startActivity(intent);
    }

    /**
     * Create entry point: no collection extra is set, so onCreate takes the create branch, and
     * mode falls back to 1 if the extra is absent.
     */
    public static void startWithName(Context context, String name, int mode) {
        Intent intent = new Intent(context, DreamLexiconCollectionActivity.class);
        intent.putExtra("collectionName", name);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DreamLexiconCollectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Null when launched through startWithName, which selects the create branch below.
        collection = (LexiconCollection) getIntent().getSerializableExtra("lexiconCollection");
        if (collection != null) {
            mode = collection.getMode();
            collectionName = collection.getCollectionName();
            if (mode == 1) {
                lexiconTypes = LexiconManager.getInstance().getMainTypes();
            } else {
                lexiconTypes = LexiconManager.getInstance().getAlternateTypes();
            }
            // Precondition: the type list must be non-empty, since get(0) throws on an empty list.
            lexiconType = lexiconTypes.get(0);
            // There is no break, so the last type whose id matches wins; if none matches, the
            // first type stays selected.
            for (LexiconType type : lexiconTypes) {
                if (type.getId().equals(collection.getLexiconTypeId())) {
                    lexiconType = type;
                }
            }
            // Sorts come from the selected type's organizations for the current mode.
            List<LexiconOrganization> organizations = LexiconManager.getInstance().getOrganizations(lexiconType, mode);
            lexiconSorts = LexiconManager.getInstance().getSorts(organizations);
        } else {
            mode = getIntent().getIntExtra("mode", 1);
            collectionName = getIntent().getStringExtra("collectionName");
            if (mode == 1) {
                lexiconTypes = LexiconManager.getInstance().getMainTypes();
            } else {
                lexiconTypes = LexiconManager.getInstance().getAlternateTypes();
            }
            lexiconType = lexiconTypes.get(0);
            List<LexiconOrganization> organizations = LexiconManager.getInstance().getOrganizations(lexiconType, mode);
            lexiconSorts = LexiconManager.getInstance().getSorts(organizations);
        }

        // A null name is normalized to empty, so neither the text view nor the saved collection
        // gets null.
        if (collectionName == null) {
            collectionName = "";
        }
        binding.collectionNameText.setText(collectionName);
        binding.backButton.setOnClickListener(v -> {
            onBackPressed();
        });
        binding.editNameButton.setOnClickListener(v -> {
            // The dialog starts from the current name, and its callback goes through
            // setCollectionName, which normalizes null again.
            CollectionNameDialog collectionNameDialog = new CollectionNameDialog(this, collectionName);
            collectionNameDialog.setOnNameChangedListener(this::setCollectionName);
            collectionNameDialog.show();
        });
        binding.saveButton.setOnClickListener(v -> {
            saveCollection();
        });

        // The adapter gets selectedOptions itself, so later rebuilds only need to notify it.
        optionAdapter = new LexiconOptionAdapter(selectedOptions);
        binding.selectedOptionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.selectedOptionList.setAdapter(optionAdapter);
        optionAdapter.setOnOptionRemoveListener(new LexiconCollectionOptionRemoveListener(this));

        binding.typeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new LexiconTypeAdapter();
        typeAdapter.setTypes(lexiconTypes);
        typeAdapter.setSelectedType(lexiconType);
        binding.typeList.setAdapter(typeAdapter);
        // A click with nothing selected switches type at once; otherwise the switch waits for the
        // dialog's confirm listener, which is given the clicked type.
        typeAdapter.setOnTypeClickListener(type -> {
            // Switching the subject drops the current selection, so ask first
            if (selectedOptions.size() > 0) {
                SwitchSubjectDialog subjectDialog = new SwitchSubjectDialog(
                        this,
                        getString(R.string.Generator_SwitchSubjectPop_Title),
                        String.format(getString(R.string.Generator_SwitchSubjectPop_Content), type.getDisplayPrompt()),
                        getString(R.string.Generator_SwitchSubjectPop_Cancel),
                        getString(R.string.Generator_SwitchSubjectPop_Confirm)
                );
                subjectDialog.setOnConfirmListener(new LexiconCollectionTypeSwitchListener(this, type));
                subjectDialog.show();
            } else {
                selectType(type);
            }
        });

        // Stays empty when creating, so no sort starts with preselected options.
        List<LexiconOption> selects = new ArrayList<>();
        if (collection != null && collection.getOptionList() != null) {
            List<String> options = collection.getOptionList();
            List<String> optionNames = collection.getOptionNameList();
            // Stored ids and display names are passed as parallel lists, in the order
            // saveCollection wrote them, and resolved for the collection's mode.
            selects = LexiconManager.getInstance().findOptions(options, optionNames, collection.getMode());
            // Until the first refresh, selectedOptions holds every found option, even one that no
            // sort of the current type contains.
            selectedOptions.addAll(selects);
        }

        int index = 0;
        for (LexiconSort lexiconSort : lexiconSorts) {
            // Only the first sort gets true for the first argument; with three sorts the flags are
            // true, false, false.
            LexiconCollectionSort sort = new LexiconCollectionSort(index == 0, lexiconSort, LexiconManager.getInstance().getOptions(lexiconSort, mode));
            for (LexiconOption option : selects) {
                // An option is marked selected in every sort whose option list contains it, using
                // LexiconOption equality.
                if (sort.getLexiconOption().contains(option)) {
                    sort.getLexiconOptionSelects().add(option);
                }
            }
            sortItems.add(sort);
            index++;
        }
        sortAdapter = new LexiconSortAdapter(sortItems, mode);
        binding.sortList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.sortList.setAdapter(sortAdapter);
        // Any selection change inside a sort rebuilds the flat selection and the save button
        // state.
        sortAdapter.setOnSelectChangedListener(() -> {
            refreshSelectedOptions();
        });

        // When editing with stored options, the save button starts enabled.
        updateSaveButton();
        LexiconManager.getInstance().setCollectionPageShown(true);
    }

    /**
     * Rebuilds the sorts for the new type and keeps only the current selections that appear in its
     * sorts. For example, if A exists only in the old type and B in both, only B stays selected
     * after refreshSelectedOptions. It is package-visible and also resets the type adapter's
     * highlight.
     */
    @SuppressLint("NotifyDataSetChanged")
    final void selectType(LexiconType type) {
        lexiconType = type;
        List<LexiconOrganization> organizations = LexiconManager.getInstance().getOrganizations(lexiconType, mode);
        lexiconSorts = LexiconManager.getInstance().getSorts(organizations);

        // Cleared in place because the sort adapter holds this list; setSorts is called as well
        // before the full notify.
        sortItems.clear();
        int index = 0;
        for (LexiconSort lexiconSort : lexiconSorts) {
            LexiconCollectionSort sort = new LexiconCollectionSort(index == 0, lexiconSort, LexiconManager.getInstance().getOptions(lexiconSort, mode));
            sortItems.add(sort);
            for (LexiconOption option : selectedOptions) {
                if (sort.getLexiconOption().contains(option)) {
                    sort.getLexiconOptionSelects().add(option);
                }
            }
            index++;
        }
        if (sortAdapter != null) {
            sortAdapter.setSorts(sortItems);
            sortAdapter.notifyDataSetChanged();
        }
        // typeAdapter is used without a null check, so this relies on onCreate having created it.
        typeAdapter.setSelectedType(type);
        refreshSelectedOptions();
        updateSaveButton();
    }

    /**
     * Flattens the sort selections in sort order; an option selected in two sorts appears twice.
     */
    private void refreshSelectedOptions() {
        selectedOptions.clear();
        for (LexiconCollectionSort sort : sortItems) {
            if (sort != null) {
                selectedOptions.addAll(sort.getLexiconOptionSelects());
            }
        }
        if (optionAdapter != null) {
            optionAdapter.notifyDataSetChanged();
        }
        updateSaveButton();
    }

    /**
     * Static helper that takes the activity explicitly. It removes the option from each sort's
     * selections, where List.remove drops only the first occurrence per sort, notifies both
     * adapters, and then rebuilds the flat list.
     */
    static void removeOption(DreamLexiconCollectionActivity activity, LexiconOption option) {
        for (LexiconCollectionSort sort : activity.sortItems) {
            if (sort == null) {
                continue;
            }
            List<LexiconOption> options = sort.getLexiconOptionSelects();
            if (options.contains(option)) {
                options.remove(option);
            }
        }
        if (activity.optionAdapter != null) {
            activity.optionAdapter.notifyDataSetChanged();
        }
        if (activity.sortAdapter != null) {
            activity.sortAdapter.notifyDataSetChanged();
        }
        activity.refreshSelectedOptions();
    }

    /**
     * The button's selected flag, set by updateSaveButton, stands for "at least one option
     * chosen"; with none selected the click does nothing.
     */
    private void saveCollection() {
        if (!binding.saveButton.isSelected()) {
            return;
        }

        LexiconCollection lexiconCollection = new LexiconCollection();
        // Every save gets a new random id and creation time, so an edited collection is stored as
        // a new record.
        lexiconCollection.setId(UUID.randomUUID().toString());
        lexiconCollection.setCreateTime(System.currentTimeMillis());
        lexiconCollection.setCollectionName(collectionName);
        lexiconCollection.setMode(mode);
        lexiconCollection.setLexiconTypeId(lexiconType.getId());

        ArrayList<String> options = new ArrayList<>();
        ArrayList<String> optionNames = new ArrayList<>();
        // Index i of both lists describes the same option, matching the parallel lists that
        // findOptions reads in onCreate.
        for (LexiconOption option : selectedOptions) {
            options.add(option.getOptionId());
            optionNames.add(option.getDisplayPromptValue());
        }
        lexiconCollection.setOptionList(options);
        lexiconCollection.setOptionNameList(optionNames);

        // Editing an existing collection replaces it
        if (collection != null) {
            // The old record is removed before the replacement is added.
            LexiconCollectionManager.getInstance().removeCollection(collection);
        }
        LexiconCollectionManager.getInstance().addCollection(lexiconCollection);
        // The screen closes right after saving, and then the event is logged.
        onBackPressed();
        EventTracker.logEvent("咒语生成器_收藏夹_创建_完成", "1.6", false);
    }

    /**
     * Besides the background, setSelected doubles as the enabled flag that saveCollection checks.
     */
    private void updateSaveButton() {
        if (selectedOptions.size() == 0) {
            binding.saveButton.setBackgroundResource(R.drawable.shape_color_btn_bg6);
            binding.saveButton.setSelected(false);
        } else {
            binding.saveButton.setBackgroundResource(R.drawable.shape_color_btn_bg2);
            binding.saveButton.setSelected(true);
        }
    }

    /**
     * Public so the name dialog's callback can update both the stored name and the label.
     */
    public void setCollectionName(String name) {
        collectionName = name;
        if (collectionName == null) {
            collectionName = "";
        }
        binding.collectionNameText.setText(collectionName);
    }
}
