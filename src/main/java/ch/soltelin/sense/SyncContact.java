/*
 * Extends PimContact with client-side flags recording whether the full record was fetched, whether
 * it came from a search or the directory, and whether it is pending. copyFrom carries the contact
 * fields over through PimContact's setters, and the flags start false and are set afterwards by
 * callers. equals and hashCode combine PimContact's own comparison with the flags.
 */
package ch.soltelin.sense;

public class SyncContact extends PimContact {

    private boolean fullyLoaded;
    private boolean fromSearch = false;
    private boolean fromDirectory = false;
    private boolean pending;

    public SyncContact() {}

    /**
     * The flags are not taken from the source, even when it is a SyncContact, so they stay false.
     */
    public SyncContact(PimContact pimContact){
        copyFrom(pimContact);
    }

    /**
     * Simple copy method for PIMContact attributes.
     *
     * @param contact source attributes
     */
    public void copyFrom(PimContact contact){
        // Only attributes with a setter call here are copied, so an attribute added to PimContact
        // needs a line here too.
        setAction(contact.getAction());
        setBirthDate(contact.getBirthDate());
        setCategory(contact.getCategory());
        setClientTemporaryId(contact.getClientTemporaryId());
        setCompany(contact.getCompany());
        setDisplayName(contact.getDisplayName());
        setEmail(contact.getEmail());
        setEmail2(contact.getEmail2());
        setEmail3(contact.getEmail3());
        setFirstName(contact.getFirstName());
        setHomeAddressCity(contact.getHomeAddressCity());
        setHomeAddressCountry(contact.getHomeAddressCountry());
        setHomeAddressPostCode(contact.getHomeAddressPostCode());
        setHomeAddressState(contact.getHomeAddressState());
        setHomeAddressStreet(contact.getHomeAddressStreet());
        setHomePhone(contact.getHomePhone());
        setIdVersion(contact.getIdVersion());
        setLastName(contact.getLastName());
        setMiddleName(contact.getMiddleName());
        setMobilePhone(contact.getMobilePhone());
        setNotes(contact.getNotes());
        setPicture(contact.getPicture());
        setWorkAddressCity(contact.getWorkAddressCity());
        setWorkAddressCountry(contact.getWorkAddressCountry());
        setWorkAddressPostCode(contact.getWorkAddressPostCode());
        setWorkAddressState(contact.getWorkAddressState());
        setWorkAddressStreet(contact.getWorkAddressStreet());
        setWorkFax(contact.getWorkFax());
        setWorkPhone(contact.getWorkPhone());
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    public void setFullyLoaded(boolean fullyLoaded) {
        this.fullyLoaded = fullyLoaded;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    public boolean isFromDirectory() {
        return fromDirectory;
    }

    public void setFromDirectory(boolean fromDirectory) {
        this.fromDirectory = fromDirectory;
    }

    public void setPending(boolean pending){
        this.pending = pending;
    }

    public boolean isPending(){
        return pending;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a SyncContact never equals a plain PimContact or a
        // subclass instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SyncContact that = (SyncContact) o;

        // Because the flags are compared, the same contact held once partially loaded and once
        // fully loaded counts as two different objects in sets and maps.
        if (fullyLoaded != that.fullyLoaded) return false;
        if (fromSearch != that.fromSearch) return false;
        if (fromDirectory != that.fromDirectory) return false;
        return pending == that.pending;

    }

    @Override
    public int hashCode() {
        // Folds each flag in with the factor 31. For example, with a super hash h and only pending
        // true, the result is 31⁴·h + 1.
        int result = super.hashCode();
        result = 31 * result + (fullyLoaded ? 1 : 0);
        result = 31 * result + (fromSearch ? 1 : 0);
        result = 31 * result + (fromDirectory ? 1 : 0);
        result = 31 * result + (pending ? 1 : 0);
        return result;
    }
}
