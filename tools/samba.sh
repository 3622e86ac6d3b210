#!/bin/bash
# Debian's Samba (smbd) sharing a media folder as "media" on 127.0.0.1:PORT only, with a config of its own under
# target/samba-PORT: one SMB user USER with PASSWORD, who is the account running this script under another name
# (a username map, so no system account is added). Runs in the foreground until stopped (Ctrl-C or SIGTERM).
#   bash tools/samba.sh DIR [PORT=4450] [USER=viewer] [PASSWORD=secret]
# The app's SMB address is then 127.0.0.1:PORT (or 127.0.0.1:PORT/media).
set -euo pipefail
DIR=$(realpath "${1:?media folder}"); PORT=${2:-4450}; SMB_USER=${3:-viewer}; PASS=${4:-secret}
BASE=$(cd "$(dirname "$0")/.." && pwd)/target/samba-$PORT
ME=$(id -un)
PATH=$PATH:/usr/sbin:/sbin
rm -rf "$BASE"; mkdir -p "$BASE"/private "$BASE"/state "$BASE"/lock "$BASE"/cache "$BASE"/pid "$BASE"/ncalrpc
echo "$ME = $SMB_USER" > "$BASE/users.map"
cat > "$BASE/smb.conf" <<CONF
[global]
  interfaces = lo
  bind interfaces only = yes
  smb ports = $PORT
  disable netbios = yes
  server role = standalone server
  map to guest = never
  username map = $BASE/users.map
  passdb backend = tdbsam:$BASE/private/passdb.tdb
  private dir = $BASE/private
  state directory = $BASE/state
  lock directory = $BASE/lock
  cache directory = $BASE/cache
  pid directory = $BASE/pid
  ncalrpc dir = $BASE/ncalrpc
  log file = $BASE/log.%m
  load printers = no
  printing = bsd
  printcap name = /dev/null
[media]
  path = $DIR
  read only = yes
  force user = $ME
CONF
printf '%s\n%s\n' "$PASS" "$PASS" | smbpasswd -c "$BASE/smb.conf" -s -a "$ME" >/dev/null
echo "samba: $DIR shared as //127.0.0.1:$PORT/media for $SMB_USER"
exec smbd -F -s "$BASE/smb.conf" --debug-stdout -d 0
