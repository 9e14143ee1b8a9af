/*
 * Builds a tree of HTML tags and renders it as text through generateTagHtml. Each tag holds a
 * name, an escaped text value, its attributes from the parent class and an ordered list of
 * children. appendChild wires a child to this tag: it copies the top reference and the
 * compressed-output flag, sets the depth one below this tag, and gives the child its 1-based
 * position, which removeChild keeps in step. These values are set only at append time and are not
 * passed on to the child's own existing children, so building order affects depth and top.
 * appendChildTo attaches or moves tags by following a dotted chain of public fields through
 * reflection.
 */
package obdaTro.components.html.base;

import obdaTro.components.html.ibase.iHtmlTagBase;
import obdaTro.toolkit.html.toolkitHTML;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class htmlTagBase extends htmlTagAttribute implements iHtmlTagBase {
    /**
     * Children receive the appending tag's top. For appendChildTo(String) to find the root, setTop
     * must be called on the root before its children are appended.
     */
    private iHtmlTagBase top    = null,
                         parent = null;
    private ArrayList<iHtmlTagBase> childs = null;
    
    /**
     * tag_value holds the escaped text; getTagValue hands back the unescaped form.
     */
    private String tag_name  = null,
                   tag_value = null;
    
    /**
     * tag_index is the nesting depth used for indentation; child_index is the 1-based position in
     * the parent's list.
     */
    private int tag_index,
                child_index;
    
    /**
     * When tag_empty_close is set and the value is null, the tag ends with "/>". That flag also
     * suppresses the closing tag even when tag_close is true.
     */
    private boolean tag_close,
                    tag_empty_close,
                    output_compressed;
    
    public htmlTagBase() {
        super();
        
        childs    = new ArrayList<iHtmlTagBase>();
        tag_value = null;
        
        setTagClose(true);
        setTagCloseEmptyValue(false);
        setTagIndex(0);
        setChildIndex(0);
        setOutputHtmlCompressed(false);
    }
    
    public htmlTagBase(String patagname) {
        this();
        
        setTagName(patagname);
    }
    
    /**
     * Writes one tab per depth level, so depth 2 gives two tabs.
     */
    private String generateTab() {
        StringBuffer returning = new StringBuffer("");
        
        for(int i=0; i<getTagIndex(); i++)
            returning.append("\t");
        
        return returning.toString();
    }
    
    // Resolves a dot-separated chain of public fields starting at patop and appends paappend to the resulting tag
    private void appendToPath(String paname, iHtmlTagBase patop, iHtmlTagBase paappend, boolean paremove) {
        iHtmlTagBase stop = patop;
        
        if (paname!=null && paappend!=null && stop!=null) {
            Object    stopclass = null; 
            Field     field    = null;
            Class<?>  klass    = stop.getClass();
            
            // A limit of -1 keeps empty members, and the loop then trims and skips them. As a
            // result "a..b" and " a . b " resolve like "a.b".
            String[] path = paname.split("[.]", -1);
            
            try {
                for (String pathmember : path) {
                    pathmember = pathmember.trim();
                    
                    if (!pathmember.equals("")) {
                        // The first member is looked up on the class of patop. Each later member
                        // first reads the previous field's value from the current tag, then looks
                        // itself up on that value's runtime class.
                        if (field==null)
                            field = klass.getField(pathmember);
                        else {
                            stopclass = field.get(stop);
                            stop = (iHtmlTagBase)stopclass;
                            if (stop==null)
                                return;
                            field = stop.getClass().getField(pathmember);
                        }
                    }
                }
                
                // Reads the last field found to get the target. For example, "body.div" reads
                // field body of patop, then field div of that tag, and appends to the result.
                stopclass = field.get(stop);
                stop = (iHtmlTagBase)stopclass;
                if (stop==null)
                    return;
                
                // When moving, paappend is first removed from its current parent by its 1-based
                // index. Without this it would be listed under two parents.
                if (paremove)
                    paappend.getParent().removeChild(paappend.getChildIndex()-1);
                
                stop.appendChild(paappend);
            }
            catch(SecurityException|NoSuchFieldException|IllegalAccessException|IllegalArgumentException ex) {
            }
        }
    }
    
    private void appendToPath(String paname, iHtmlTagBase patop, iHtmlTagBase paappend) {
        appendToPath(paname, patop, paappend, false);
    }

    @Override
    public iHtmlTagBase setTop(iHtmlTagBase patop) {
        top = patop;
        
        return this;
    }

    @Override
    public iHtmlTagBase setParent(iHtmlTagBase paparent) {
        parent = paparent;

        return this;
    }
    
    @Override
    public iHtmlTagBase setTagName(String pa_tag_name) {
        tag_name = pa_tag_name;
        
        return this;
    }

    @Override
    public iHtmlTagBase setTagValue(String pa_tag_value) {
        // The text passes through toolkitHTML.escapeHTML before it is stored, and getTagValue
        // passes it back through unescapeHTML.
        toolkitHTML html = new toolkitHTML();
        
        if (pa_tag_value!=null)
            tag_value = html.escapeHTML(pa_tag_value);
        else
            tag_value = null;
        
        return this;
    }

    @Override
    public iHtmlTagBase setTagClose(boolean pa_tag_close) {
        tag_close = pa_tag_close;
        
        return this;
    }
    
    @Override
    public iHtmlTagBase setTagClose(String str_tag_close) {
        // Only "S", in any case, means true; null and every other string give false.
        setTagClose(str_tag_close!=null && str_tag_close.equalsIgnoreCase("S"));
            
        return this;
    }
    
    @Override
    public iHtmlTagBase setTagCloseEmptyValue(boolean pa_tag_empty_close) {
        tag_empty_close = pa_tag_empty_close;
        
        return this;
    }
    
    @Override
    public iHtmlTagBase setTagCloseEmptyValue(String str_tag_empty_close) {
        setTagCloseEmptyValue(str_tag_empty_close!=null && str_tag_empty_close.equalsIgnoreCase("S"));
            
        return this;
    }
    
    @Override
    public iHtmlTagBase setTagIndex(int pa_tag_index) {
        tag_index = pa_tag_index;
        
        return this;
    }
    
    @Override
    public iHtmlTagBase setChildIndex(int pa_child_index) {
        child_index = pa_child_index;
        
        return this;
    }

    @Override
    public iHtmlTagBase setId(String paid) {
        // id, name and value are ordinary attributes, and each replaces any earlier entry with the
        // same name.
        super.addAttribute("id", paid);
        
        return this;
    }
    
    @Override
    public iHtmlTagBase setName(String paname) {
        super.addAttribute("name", paname);
        
        return this;
    }

    @Override
    public iHtmlTagBase setValue(String pavalue) {
        super.addAttribute("value", pavalue);
        
        return this;
    }

    @Override
    public iHtmlTagBase setOutputHtmlCompressed(boolean paoutput_compressed) {
        output_compressed = paoutput_compressed;
        
        return this;
    }

    @Override
    public iHtmlTagBase setOutputHtmlCompressed(String paoutput_compressed) {
        // paoutput_compressed must not be null, since equalsIgnoreCase is called on it.
        setOutputHtmlCompressed(paoutput_compressed.equalsIgnoreCase("S"));
        
        return this;
    }

    @Override
    public iHtmlTagBase appendTagValue(String pa_tag_value) {
        // Works on the unescaped value and re-escapes the whole text, so existing text is not
        // escaped twice. A null value counts as empty.
        return setTagValue((getTagValue()==null ? "" : getTagValue())+pa_tag_value);
    }

    @Override
    public iHtmlTagBase appendChild(iHtmlTagBase pachild) {
        if (pachild!=null) {
            pachild.setTop(getTop());
            pachild.setParent(this);
 
            // One level deeper than this tag, which drives the child's indentation.
            pachild.setTagIndex(getTagIndex()+1);
            pachild.setOutputHtmlCompressed(getOutputHtmlCompressed());
 
            childs.add(pachild);
            
            // child index is 1-based
            pachild.setChildIndex(childs.size());
        }
        
        return this;
    }

    @Override
    public iHtmlTagBase appendChild(iHtmlTagBase[] pachild) {
        if (pachild!=null)
            for(iHtmlTagBase item : pachild)
                appendChild(item);
        
        return this;
    }

    @Override
    public iHtmlTagBase appendChildTo(String paname) {
        // Resolves the path from the root and moves this tag there, detaching it from its current
        // parent first.
        appendToPath(paname, getTop(), this, true);
        
        return this;
    }

    @Override
    public iHtmlTagBase appendChildTo(String paname, iHtmlTagBase paappend) {
        // Resolves the path from this tag and appends paappend without detaching it from any
        // parent.
        appendToPath(paname, this, paappend);
 
        return this;
    }

    @Override
    public iHtmlTagBase removeChild(iHtmlTagBase pachild) {
        // Converts the child's 1-based index to its 0-based list position.
        return removeChild(pachild.getChildIndex()-1);
    }

    @Override
    public iHtmlTagBase removeChild(int paindex) {
        // An out-of-range index is ignored. The removed child keeps its parent, top and index
        // fields.
        if (paindex>=0 && paindex<childs.size()) {
            childs.remove(paindex);
            
            // Later siblings move up one place, so their 1-based indices are renumbered.
            for (int i=paindex; i<childs.size(); i++)
                childs.get(i).setChildIndex(i+1);
        }
        
        return this;
    }
    
    @Override
    public iHtmlTagBase removeChild() {
        // With no children the index is -1, which is out of range, so nothing is removed.
        return removeChild(childs.size()-1);
    }

    @Override
    public int getCountChild() {
        return childs.size();
    }

    @Override
    public iHtmlTagBase getTop() {
        return top;
    }

    @Override
    public iHtmlTagBase getParent() {
        return parent;
    }
    
    @Override
    public String getTagName() {
        return tag_name;
    }

    @Override
    public String getTagValue() {
        toolkitHTML html = new toolkitHTML();
        
        return (tag_value==null ? null : html.unescapeHTML(tag_value));
    }

    @Override
    public boolean getTagClose() {
        return tag_close;
    }

    @Override
    public boolean getTagCloseEmptyValue() {
        return tag_empty_close;
    }
    
    @Override
    public int getTagIndex() {
        return tag_index;
    }
    
    @Override
    public int getChildIndex() {
        return child_index;
    }

    @Override
    public boolean getOutputHtmlCompressed() {
        return output_compressed;
    }

    @Override
    public String generateTagHtml() {
        StringBuffer generator = new StringBuffer(""),
                     returning = new StringBuffer("");
        
        // A tag with a null name renders nothing, including its children.
        if (tag_name!=null) {
            // Unless output is compressed, each tag starts on a new line indented by its depth.
            if (!getOutputHtmlCompressed())
                returning.append("\n"+generateTab());
            
            // With no attributes, the trailing space is trimmed, so a br tag gives "<br".
            generator.append("<"+tag_name+" "+super.generateAttributeTag());
 
            returning.append(generator.toString().trim());
            
            if (getTagValue()==null && getTagCloseEmptyValue())
                returning.append("/");
            
            returning.append(">");
            
            // The stored text is already escaped, so it is written as is.
            if (tag_value!=null)
                returning.append(tag_value);
            
            for (iHtmlTagBase child : childs)
                if (child!=null)
                    returning.append(child.generateTagHtml());
            
            // At depth 1 with uncompressed output, a div renders as a newline and tab, "<div>",
            // the content, then a newline, a tab and "</div>".
            if (getTagClose() && !getTagCloseEmptyValue())
                returning.append((getOutputHtmlCompressed() ? "" : "\n"+generateTab())+"</"+tag_name+">");
        }
        
        return returning.toString();
    }
}
