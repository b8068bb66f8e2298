#!/usr/bin/env bash
# Local stand-in for the hosted Parse backend: parse-server (npm, pinned in package.json) on
# Debian's PostgreSQL, at http://localhost:1337/parse with the keys that MAApplication passes.
# Starts PostgreSQL, creates the role and database when missing, starts parse-server in the
# background and waits for /parse/health. Running it again while the server is up does nothing.
set -euo pipefail
cd "$(dirname "$0")"
health=http://127.0.0.1:1337/parse/health
if curl -sf "$health" >/dev/null; then exit 0; fi
[ -d node_modules ] || npm ci --no-audit --no-fund

pg_ctlcluster 15 main start 2>/dev/null || pg_ctlcluster 15 main status >/dev/null
sql() { su postgres -c "psql -tAc \"$1\""; }
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname='parse'")" = 1 ] || sql "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$(sql "SELECT 1 FROM pg_database WHERE datname='parse'")" = 1 ] || sql "CREATE DATABASE parse OWNER parse"

nohup node_modules/.bin/parse-server --appId YOUR_PARSE_APPLICATION_ID --clientKey YOUR_PARSE_CLIENT_KEY \
    --masterKey local-master-key \
    --databaseURI postgres://parse:parse@127.0.0.1:5432/parse \
    --host 127.0.0.1 --port 1337 --mountPath /parse --serverURL http://127.0.0.1:1337/parse \
    > parse-server.log 2>&1 &
for _ in $(seq 60); do
    if curl -sf "$health" >/dev/null; then exit 0; fi
[ -d node_modules ] || npm ci --no-audit --no-fund
    sleep 1
done
echo "parse-server did not answer; see stubs/parse-server.log" >&2
exit 1
